/*
 * Fills an alert dialog builder with the activity's timeout string and a Retry button whose
 * handler does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class AddNewBusinessTimeoutDialog(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        dialog.setMessage(activity.resources.getString(R.string.str_timeout))
        // The label is a fixed literal rather than a string resource.
        dialog.positiveButton("Retry", AddNewBusinessTimeoutClick)
    }
}
