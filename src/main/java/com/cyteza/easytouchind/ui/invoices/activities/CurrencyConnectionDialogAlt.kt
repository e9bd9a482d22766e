package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyConnectionDialogAlt(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : (AlertDialog.Builder) -> Unit {
    /**
     * Shows the same message and retry as CurrencyConnectionRetryDialog, but through
     * CurrencyConnectionRetryActionAlt, which makes the same call.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CurrencyConnectionRetryActionAlt(
                activity,
                projectId
            )
        )
    }
}
