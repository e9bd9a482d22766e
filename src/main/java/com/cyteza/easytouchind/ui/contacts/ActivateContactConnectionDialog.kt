/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button whose handler,
 * ActivateContactConnectionRetry, calls fragment.callActivateContact again with the same active
 * flag, client id and list position.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateContactConnectionDialog(
    private val fragment: CustomerListFragment,
    private val active: Boolean,
    private val clientId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_connection))
        // The retry handler is built here, so it captures the constructor values and the request
        // is repeated exactly as first made.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            ActivateContactConnectionRetry(fragment, active, clientId, position)
        )
    }
}
