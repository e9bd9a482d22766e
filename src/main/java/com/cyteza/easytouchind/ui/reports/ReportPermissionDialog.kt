/*
 * Fills an AlertDialog.Builder that the caller passes in with an alert title, the permission
 * message and an OK button.
 */
package com.cyteza.easytouchind.ui.reports

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ReportPermissionDialog(private val activity: BalanceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(activity.resources.getString(R.string.str_alert))
        builder.setMessage(activity.resources.getString(R.string.str_permission_to_perform_action))
        // ReportAlertOk does nothing on click, so pressing OK starts no request.
        builder.positiveButton(activity.getString(R.string.str_ok), ReportAlertOk)
    }
}
