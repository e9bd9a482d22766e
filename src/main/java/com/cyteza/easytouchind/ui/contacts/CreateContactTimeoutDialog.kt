/*
 * Fills an AlertDialog builder with the timeout string and an OK button that finishes the
 * activity, ending the create-contact screen.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactTimeoutDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        // The listener holds the activity so that pressing OK can close it.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactTimeoutOkListener(activity))
    }


}
