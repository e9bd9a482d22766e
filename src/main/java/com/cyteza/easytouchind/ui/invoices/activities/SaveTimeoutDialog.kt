/*
 * Fills an AlertDialog builder with the timeout message and an OK button that calls the activity's
 * invoice save again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveTimeoutDialog(
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // Only the message resource and the handler class separate this from SaveConnectionDialog.
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            SaveTimeoutRetryAction(
                activity
            )
        )
    }
}
