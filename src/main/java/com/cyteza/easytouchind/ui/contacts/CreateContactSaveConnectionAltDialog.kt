/*
 * Fills an AlertDialog builder with the connection string and an OK button that calls the
 * activity's save method again instead of closing it.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactSaveConnectionAltDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Unlike the connection dialogs that finish the activity, this listener keeps it open and
        // calls callSaveContact.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactSaveConnectionAltRetryListener(activity))
    }
}
