/*
 * Fills an alert dialog builder with the activity's connection-error string and a Retry button
 * whose handler does nothing.
 */
package com.cyteza.easytouchind.ui.loginRegister.activity

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Being a function type, an instance can be passed wherever a builder-configuring lambda is
 * expected.
 */
class AddNewBusinessConnectionDialog(private val activity: AddBusinessActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(dialog: AlertDialog.Builder) {
        dialog.setMessage(activity.resources.getString(R.string.str_connection))
        // The label is a fixed literal rather than a string resource.
        dialog.positiveButton("Retry", AddNewBusinessConnectionClick)
    }
}
