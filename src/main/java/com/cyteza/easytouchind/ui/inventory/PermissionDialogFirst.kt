package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Fills the builder with the alert title, the permission message and an OK button wired to
 * SetListenerNoOp; the caller shows it.
 */
class PermissionDialogFirst(private val fragment: InventoryListFragment) :
    (AlertDialog.Builder) -> Unit {

    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        showDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        showDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            SetListenerNoOp
        )
    }
}
