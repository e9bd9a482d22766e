package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/**
 * Fills an AlertDialog builder with the connection message and an OK button whose handler calls
 * callDiscountTypeWiseRate. Its handler runs the same body as the one in
 * DiscountTypeWiseRateConnectionAgainDialog.
 */
class DiscountTypeWiseRateConnectionDialog(
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
            .positiveButton(
                activity.getString(R.string.str_ok),
                DiscountTypeWiseRateConnectionRetryAction(activity)
            )
    }
}
