/*
 * Sets the title, the permission message and an OK button on a supplied AlertDialog.Builder,
 * reading every string through the fragment's resources.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Implements the one-argument function type, so an instance can be passed wherever a builder setup
 * lambda is expected.
 */
internal class SetListenerAfterCallDialog11(private val fragment: InvoiceBillDetailFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        fragment.resources.getString(R.string.str_alert).also { builder.setTitle(it) }
        fragment.resources.getString(R.string.str_permission_to_perform_action).also {
            builder.setMessage(it)
        }
        val buttonTitle = fragment.getString(R.string.str_ok)
        builder.positiveButton(buttonTitle, SetListenerAfterCallNoOp11)
    }
}
