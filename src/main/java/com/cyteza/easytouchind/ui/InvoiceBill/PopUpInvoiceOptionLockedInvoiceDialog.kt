/*
 * Dialog action that alerts the user that an invoice is locked, reusing the locked-message string
 * shared with the bill variant.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOptionLockedInvoiceDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        // The same word "invoice" fills all three format arguments of the shared message, so only
        // the inserted word differs from the bill dialog.
        builder.setMessage(fragment.resources.getString(R.string.str_locked_invoice_bill_val_msg,
            "invoice",
            "invoice",
            "invoice"))
        builder.positiveButton(fragment.getString(R.string.str_ok),PopUpInvoiceOptionLockedInvoiceDialogOk)
    }

}
