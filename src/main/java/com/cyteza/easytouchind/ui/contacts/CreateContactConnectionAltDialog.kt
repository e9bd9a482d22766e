/*
 * Fills an AlertDialog builder with the connection string and an OK button whose listener finishes
 * the create-contact activity. It shows the same message and behaviour as
 * CreateContactConnectionDialog.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactConnectionAltDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // The listener is given the activity so that pressing OK can close it.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactConnectionAltOkListener(activity))
    }


}
