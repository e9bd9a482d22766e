/*
 * Sets up an alert dialog builder with the connection-error message and an OK button that calls
 * callChangeDateDetails on the activity again.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ChangeDateConnectionDialog(private val activity: CreateInvoiceActivity) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        val str = activity.getString(R.string.str_ok)
        // No id is passed, so the retry depends on whatever state the activity holds.
        builder.positiveButton(str, ChangeDateConnectionRetryAction(activity))
    }
}
