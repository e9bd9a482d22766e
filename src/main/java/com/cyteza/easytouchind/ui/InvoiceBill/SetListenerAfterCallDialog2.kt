/*
 * Prepares an alert from the paid-invoice message resource: an alert title, a formatted message
 * and an OK button that takes no action when clicked.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerAfterCallDialog2(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }

        // The three format arguments fill the resource's placeholders in order; the first is
        // capitalised as "Invoice" and the other two are lowercase.
        fragment.resources.getString(R.string.str_paid_invoice_val_msg,
                "Invoice", "invoice", "invoice").also {
            builder.setMessage(it)
        }
        val buttonTitle = fragment.getString(R.string.str_ok)
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp2)
    }
}
