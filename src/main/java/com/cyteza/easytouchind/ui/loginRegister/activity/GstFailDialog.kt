/*
 * Fills an alert dialog builder with the activity's failure string and a Retry button that
 * finishes the activity.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class GstFailDialog(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        dialog.setMessage(activity.resources.getString(R.string.str_fail))
        // A new GstFailRetryAction is built on every call, capturing this activity.
        dialog.positiveButton("Retry", GstFailRetryAction(activity))
    }
}
