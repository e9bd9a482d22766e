/*
 * Fills an AlertDialog builder with the connection string and an OK button that finishes the
 * activity, so the user leaves the create-contact screen.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactConnectionDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The label is read from the activity and the listener holds the activity so it can finish
        // it.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactConnectionOkListener(activity))
    }


}
