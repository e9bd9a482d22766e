/*
 * Fills an AlertDialog.Builder with an alert title, the permission-needed message and an OK
 * button, the same content as ContactListPermissionDialog.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a permission alert when creating the view. */
class OnCreateViewPermissionDialog(
    private val fragment: SupplierListFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            setTitle(fragment.resources.getString(R.string.str_alert))
            setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
            // The empty block leaves the OK button without any call on the fragment.
            positiveButton(fragment.getString(R.string.str_ok)) { }
        }
    }

}
