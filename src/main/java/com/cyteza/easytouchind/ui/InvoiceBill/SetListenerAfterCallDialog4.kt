/*
 * Builds the invoice variant of the locked message: an alert title, a formatted message and an OK
 * button whose click handler ignores its argument.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerAfterCallDialog4(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }

        // Each of the three placeholders receives "invoice", mirroring the bill variant, which
        // passes "bill" three times.
        fragment.resources.getString(R.string.str_locked_invoice_bill_val_msg,
                "invoice", "invoice", "invoice").also {
            builder.setMessage(it)
        }
        val buttonTitle = fragment.getString(R.string.str_ok)
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp4)
    }
}
