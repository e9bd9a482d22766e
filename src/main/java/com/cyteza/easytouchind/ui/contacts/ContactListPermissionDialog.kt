/*
 * Fills an AlertDialog.Builder with an alert title, the permission-needed message and an OK button
 * that runs no action.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a permission alert while loading the contact list. */
class ContactListPermissionDialog(
    private val fragment: SupplierListFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setTitle(fragment.resources.getString(R.string.str_alert))
            setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
            // The empty block means pressing OK triggers no follow-up call on the fragment.
            positiveButton(fragment.getString(R.string.str_ok)) { }
        }
    }

}
