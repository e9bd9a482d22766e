/*
 * Fills an AlertDialog builder with the connection-error message and an OK button whose handler
 * repeats the currency-details request for the same project.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyConnectionRetryDialog(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The message comes from the activity's resources, so it follows the activity's current
        // locale.
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        // Each call builds a new CurrencyConnectionRetryAction with this activity and projectId,
        // so the retry targets the same project.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CurrencyConnectionRetryAction(
                activity,
                projectId
            )
        )
    }
}
