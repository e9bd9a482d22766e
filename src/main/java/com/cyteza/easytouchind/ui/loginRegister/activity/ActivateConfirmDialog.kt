/*
 * Fills an alert builder for the activate confirmation: a message from the activity's string
 * resources, a Yes button bound to ActivateNoOpCallback, and a Cancel button that dismisses the
 * shared dialog through ActivateCancelCallback.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class ActivateConfirmDialog(private val activity: CompanyListActivity) :
        Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertBuilder: AlertDialog.Builder): Unit {
        alertBuilder.setMessage(activity.getString(R.string.str_sure_activate_client))
        alertBuilder.positiveButton(activity.getString(R.string.str_yes), ActivateNoOpCallback)
        alertBuilder.negativeButton(activity.getString(R.string.str_cancel), ActivateCancelCallback)
    }
}
