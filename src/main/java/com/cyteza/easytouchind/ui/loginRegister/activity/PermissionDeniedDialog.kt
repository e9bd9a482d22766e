/*
 * Fills an AlertDialog.Builder with the str_alert title and the str_permission_to_perform_action
 * message. The OK button is handled by GetCompanyListNoOpClick, which does nothing.
 * GetCompanyListCallback shows this dialog when the response's permission.view is false.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PermissionDeniedDialog(
    private val activity: CompanyListActivity
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        builder.apply {
            setTitle(activity.resources.getString(R.string.str_alert))
            setMessage(activity.resources.getString(R.string.str_permission_to_perform_action))
            positiveButton(
                activity.getString(R.string.str_ok),
                GetCompanyListNoOpClick()
            )
        }
    }

}
