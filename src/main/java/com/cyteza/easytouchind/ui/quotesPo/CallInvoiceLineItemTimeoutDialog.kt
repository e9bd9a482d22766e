/*
 * Fills a builder with the shared timeout string and one OK button whose listener has an empty
 * body. No retry is offered from this dialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CallInvoiceLineItemTimeoutDialog(
    private val activity: CreateQuotesActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(adb: AlertDialog.Builder) {
        adb.setMessage(activity.resources.getString(R.string.str_timeout))
        adb.positiveButton(
            activity.getString(R.string.str_ok),
            CallInvoiceLineItemTimeoutOkListener
        )
    }
}
