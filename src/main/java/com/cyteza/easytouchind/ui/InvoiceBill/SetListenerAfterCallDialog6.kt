/*
 * Does the same setup as the bill variant, but formats the used message with "invoice" and
 * attaches OK to SetListenerAfterCallNoOp6.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The fragment is kept only to resolve strings, so the builder must be configured while the
 * fragment is attached to a context.
 */
internal class SetListenerAfterCallDialog6(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }
        fragment.resources.getString(R.string.str_invoice_bill_used_val_msg, "invoice").also  { builder.setMessage(it) }
        val buttonTitle = fragment.getString(R.string.str_ok)
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp6)
    }
}
