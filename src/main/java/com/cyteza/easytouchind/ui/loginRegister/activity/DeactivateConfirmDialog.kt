/*
 * Fills an alert builder for the deactivate confirmation: a message from the activity's string
 * resources, a Yes button bound to DeactivateNoOpCallback, and a Cancel button that dismisses the
 * shared dialog through DeactivateCancelCallback.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

internal class DeactivateConfirmDialog(private val activity: CompanyListActivity) :
        Function1<AlertDialog.Builder, Unit> {
    override fun invoke(alertBuilder: AlertDialog.Builder): Unit {
        alertBuilder.setMessage(activity.getString(R.string.str_sure_deactivate_client))
        alertBuilder.positiveButton(activity.getString(R.string.str_yes), DeactivateNoOpCallback)
        alertBuilder.negativeButton(activity.getString(R.string.str_cancel), DeactivateCancelCallback)
    }
}
