/*
 * Configures a builder with the same alert title and permission message as
 * EFilePermissionPermissionDialog, but binds the OK button to EFilePermissionSecondOkClick, so its
 * clicks can be told apart.
 */
package com.cyteza.easytouchind.ui.dashboard

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class EFilePermissionSecondDialog(
        private val fragment: DashboardFragment
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        alertDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        alertDialog.positiveButton(fragment.getString(R.string.str_ok), EFilePermissionSecondOkClick)
    }
}
