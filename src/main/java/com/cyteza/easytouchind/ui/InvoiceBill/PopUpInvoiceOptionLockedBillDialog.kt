/*
 * Dialog action that alerts the user that a bill is locked, using the shared locked-message string
 * and an empty OK handler.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOptionLockedBillDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        // The same word "bill" fills all three format arguments; the invoice variant passes
        // "invoice" instead.
        builder.setMessage(fragment.resources.getString(R.string.str_locked_invoice_bill_val_msg,"bill","bill","bill"))
        builder.positiveButton(fragment.getString(R.string.str_ok),PopUpInvoiceOptionLockedBillDialogOk)
    }
}
