/*
 * Fills an alert dialog builder with the connection-error string and a Retry button bound to
 * GstConnectionRetryActionAlt.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class GstConnectionDialogAlt(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        dialog.setMessage(activity.resources.getString(R.string.str_connection))
        // A new handler is built on every call, capturing this same activity.
        dialog.positiveButton("Retry", GstConnectionRetryActionAlt(activity))
    }
}
