/*
 * Fills an AlertDialog.Builder with the failure message and an OK button whose handler,
 * ActivateContactFailRetry, calls fragment.callActivateContact again with the same active flag,
 * client id and position.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateContactFailDialog(
    private val fragment: CustomerListFragment,
    private val active: Boolean,
    private val clientId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(fragment.resources.getString(com.cyteza.easytouchind.R.string.str_fail))
        // Because the handler holds the original arguments, the repeated call targets the same
        // client and list row.
        builder.positiveButton(fragment.getString(com.cyteza.easytouchind.R.string.str_ok),
            ActivateContactFailRetry(fragment, active, clientId, position)
        )
    }
}
