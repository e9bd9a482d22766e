/*
 * Fills an AlertDialog builder with the connection string and an OK button that calls
 * callSaveContact on the activity, keeping the screen open.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactSaveConnectionDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The listener holds the activity so that pressing OK can call its save method.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactSaveConnectionRetryListener(activity))
    }
}
