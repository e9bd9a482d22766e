/*
 * Fills the builder with the generic str_fail message and an OK button whose action calls
 * saveInvoiceBill again for the same buttonType.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceFailureDialog(private val activity: CreateQuotesActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        val string = activity.getString(R.string.str_ok)
        // The OK button triggers a new save attempt rather than just closing the dialog.
        positiveButton(showDialog, string, SaveInvoiceFailureRetryAction(activity,buttonType))
    }
}
