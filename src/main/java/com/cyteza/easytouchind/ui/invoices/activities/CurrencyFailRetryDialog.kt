/*
 * Fills an AlertDialog builder with the generic failure message and an OK button that repeats the
 * currency-details request for the same project.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyFailRetryDialog(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // The failure text differs from the connection and timeout dialogs only in the string
        // resource used.
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        // The retry handler captures this activity and projectId, so pressing OK reloads the same
        // project's currencies.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CurrencyFailRetryAction(
                activity,
                projectId
            )
        )
    }
}
