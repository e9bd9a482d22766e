/*
 * Fills an AlertDialog.Builder with the connection-error message and an OK button whose handler,
 * ActivateContactConnectionRetryAlt, calls fragment.callActivateContact again with the same active
 * flag, client id and list position.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateContactConnectionDialogAlt(
    private val fragment: CustomerListFragment,
    private val active: Boolean,
    private val clientId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_connection))
        // The handler captures these values now, so the repeated request cannot differ from the
        // first one.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            ActivateContactConnectionRetryAlt(fragment, active, clientId, position)
        )
    }
}
