/*
 * Fills an AlertDialog builder with the connection-error message and an OK button that calls the
 * activity's invoice save again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class SaveConnectionDialog(
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // No project id is passed, because the retry handler only needs the activity to resubmit
        // the save.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            SaveConnectionRetryAction(
                activity
            )
        )
    }
}
