/*
 * Applies the alert title, the permission-to-perform-action message and an OK button with a no-op
 * handler to whatever AlertDialog.Builder it is invoked with.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerAfterCallDialog7(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // Title and message come from fragment.resources while the button label uses
        // fragment.getString, and both resolve against the fragment's context.
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }
        fragment.resources.getString(R.string.str_permission_to_perform_action).also {
            builder.setMessage(it)
        }
        val buttonTitle = fragment.getString(R.string.str_ok)
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp7)
    }
}
