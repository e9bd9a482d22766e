/*
 * Fills the builder with the str_timeout message and an OK button whose action calls
 * saveInvoiceBill again for the same buttonType.
 */
package com.cyteza.easytouchind.ui.quotesPo

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SaveInvoiceTimeoutDialog(private val activity: CreateQuotesActivity, private val buttonType: String) : (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_timeout))
        val string = activity.getString(R.string.str_ok)
        // The stored buttonType is passed on, so the retry repeats the save that timed out.
        positiveButton(showDialog, string, SaveInvoiceTimeoutRetryAction(activity,buttonType))
    }
}
