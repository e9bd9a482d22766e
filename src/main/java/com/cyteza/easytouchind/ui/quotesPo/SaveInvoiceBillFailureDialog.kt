/*
 * Fills an alert dialog builder with the save failure message and a single OK button. A press on
 * that button is handled by SaveInvoiceNoOpAction.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveInvoiceBillFailureDialog(private val activity: CreateQuotesActivity) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(p1: AlertDialog.Builder) {
        p1.setMessage(activity.resources.getString(R.string.str_fail))
        val string = activity.getString(R.string.str_ok)
        p1.positiveButton(string, SaveInvoiceNoOpAction)
    }
}
