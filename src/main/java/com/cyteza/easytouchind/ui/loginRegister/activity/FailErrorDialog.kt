/*
 * Acts as a function over AlertDialog.Builder: invoke sets the activity's fail string as the
 * message and adds a Retry button tied to FailRetryAction.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class FailErrorDialog(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(activity.resources.getString(R.string.str_fail))
        showDialog.positiveButton("Retry", FailRetryAction)
    }
}
