/*
 * Fills an AlertDialog.Builder with the timeout message and an OK button whose handler,
 * ActivateContactTimeoutRetry, calls fragment.callActivateContact again with the same active flag,
 * client id and position.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateContactTimeoutDialog(
    private val fragment: CustomerListFragment,
    private val active: Boolean,
    private val clientId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_timeout))
        // The handler holds the original arguments, so the call is repeated unchanged.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            ActivateContactTimeoutRetry(fragment, active, clientId, position)
        )
    }
}
