/*
 * Fills an AlertDialog builder with the timeout message and an OK button whose handler repeats the
 * currency-details request for the same project.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

//Timeout dialog
internal class CurrencyTimeoutRetryDialog(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        // Only the message resource separates this from the connection and failure retry dialogs.
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
        // CurrencyRetryAction receives the same activity and projectId, so the retried request
        // matches the one that timed out.
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CurrencyRetryAction(
                activity,
                projectId
            )
        )
    }
}
