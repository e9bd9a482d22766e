/*
 * Sets the builder's message to the str_connection text and adds an OK button through
 * positiveButton, whose action calls saveInvoiceBill again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceConnectionDialog(private val activity: CreateQuotesActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_connection))
        val string = activity.getString(R.string.str_ok)
        // buttonType is handed on unchanged, so the repeated save uses the same buttonType as the
        // one that failed.
        positiveButton(showDialog, string, SaveInvoiceConnectionRetryAction(activity,buttonType))
    }
}
