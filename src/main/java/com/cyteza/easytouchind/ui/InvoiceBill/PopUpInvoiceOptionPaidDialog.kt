/*
 * Dialog action that alerts the user about a paid bill, formatting the shared paid-message string
 * with bill wording and an empty OK handler.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOptionPaidDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        // Only the first argument is capitalised ("Bill"); the other two slots take lowercase
        // "bill".
        builder.setMessage(fragment.resources.getString(R.string.str_paid_invoice_val_msg,"Bill","bill","bill"))
        builder.positiveButton(fragment.getString(R.string.str_ok),PopUpInvoiceOptionPaidDialogOk)
    }
}
