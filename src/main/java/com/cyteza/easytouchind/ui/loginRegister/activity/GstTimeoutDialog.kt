/*
 * Fills an alert dialog builder with the activity's timeout string and a Retry button that
 * finishes the activity.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class GstTimeoutDialog(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        dialog.setMessage(activity.resources.getString(R.string.str_timeout))
        // A new GstTimeoutRetryAction is built on every call, capturing this activity.
        dialog.positiveButton("Retry", GstTimeoutRetryAction(activity))
    }
}
