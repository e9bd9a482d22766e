/*
 * Configures an AlertDialog.Builder with an alert title, the permission-to-perform-action message
 * and an OK button wired to a handler that does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerAfterCallDialog10(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }
        fragment.resources.getString(R.string.str_permission_to_perform_action).also {
            builder.setMessage(it)
        }
        val buttonTitle = fragment.getString(R.string.str_ok)
        // The OK click goes to SetListenerAfterCallNoOp10, so pressing it runs no code of its own.
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp10)
    }
}
