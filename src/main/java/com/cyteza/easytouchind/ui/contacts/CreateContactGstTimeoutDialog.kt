package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The GSTIN lookup timed out. OK only closes the alert, and the screen stays open.
 */
internal class CreateContactGstTimeoutDialog(
    private val activity: CreateContactActivity,
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(activity.getString(R.string.str_ok))
    }
}
