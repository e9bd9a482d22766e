/*
 * Fills an alert builder with a title, the shared "used" message with "invoice" inserted into it,
 * and an OK button whose handler does nothing, so tapping it only closes the alert.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceUsedDialog(val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        showDialog.setMessage(fragment.resources.getString(R.string.str_invoice_bill_used_val_msg, "invoice"))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {

        }
    }

}
