/*
 * Fills an alert builder with an alert title, a permission message and a single OK button. OK is
 * wired to NoOpClick, so clicking it runs no app code of its own.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class PermissionAlertDialog(private val fragment: CustomerListFragment) :
    (AlertDialog.Builder) -> Unit {
    override fun invoke(customAlertDialog: AlertDialog.Builder) {
        customAlertDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        customAlertDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        customAlertDialog.positiveButton(fragment.getString(R.string.str_ok), NoOpClick)
    }
}
