/*
 * Fills an alert builder with the permission alert title and message, read from the activity's
 * resources, and a single OK button handled by SetListenerNoOpCallback, which does nothing when
 * pressed.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SetListenerPermissionDialog(private val activity: CompanyListActivity) :
        Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertBuilder: AlertDialog.Builder): Unit {
        alertBuilder.setTitle(activity.resources.getString(R.string.str_alert))
        alertBuilder.setMessage(activity.resources.getString(R.string.str_permission_to_perform_action))
        alertBuilder.positiveButton(activity.getString(R.string.str_ok), SetListenerNoOpCallback)
    }
}
