/*
 * Fills an AlertDialog builder with the timeout string and an OK button whose listener does
 * nothing, so the activity stays open.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CreateContactSaveTimeoutDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        // The object listener is passed directly, since it holds no state.
        builder.positiveButton(activity.getString(R.string.str_ok), CreateContactSaveTimeoutNoOpListener)
    }
}
