package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CurrencyFailDismissDialog(
    private val activity: CreateInvoiceActivity
) : (AlertDialog.Builder) -> Unit {
    /**
     * Same failure message as CurrencyFailRetryDialog, but nothing is retried, so no projectId is
     * needed.
     */
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
        builder.positiveButton(
            activity.getString(R.string.str_ok),
            CurrencyFailDismissAction
        )
    }
}
