/*
 * Dialog action that alerts the user about a paid invoice, using the same paid-message string as
 * the bill variant.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOptionPaidInvoiceDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        // The arguments follow the bill dialog's pattern: a capitalised "Invoice" first, then
        // lowercase "invoice" twice.
        builder.setMessage(fragment.resources.getString(R.string.str_paid_invoice_val_msg,"Invoice","invoice","invoice"))
        builder.positiveButton(fragment.getString(R.string.str_ok),PopUpInvoiceOptionPaidInvoiceDialogOk)
    }
}
