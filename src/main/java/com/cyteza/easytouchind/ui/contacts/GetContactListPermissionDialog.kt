/*
 * Builds an alert, with title and message from resources, telling the user they lack permission
 * for the action. Its OK button uses the do-nothing listener, so pressing it starts no request or
 * retry.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class GetContactListPermissionDialog(
    private val fragment: CustomerListFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        builder.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            GetContactListNoopListener
        )
    }
}
