/*
 * Sets a fixed alert title, the permission-to-perform-action message and an OK button wired to
 * EFilePermissionOkClick on the given builder, reading every string through the fragment.
 */
package com.cyteza.easytouchind.ui.dashboard

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class EFilePermissionPermissionDialog(
        private val fragment: DashboardFragment
) : Function1<AlertDialog.Builder, Unit> {
    /**
     * Changes only the passed builder and does not create or show the dialog.
     */
    override fun invoke(performActionAlertDialog: AlertDialog.Builder) {
        performActionAlertDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        performActionAlertDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        performActionAlertDialog.positiveButton(fragment.getString(R.string.str_ok), EFilePermissionOkClick)
    }
}
