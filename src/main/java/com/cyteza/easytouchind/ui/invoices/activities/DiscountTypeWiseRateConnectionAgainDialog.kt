/*
 * Fills an AlertDialog builder with the connection message and an OK button that calls
 * callDiscountTypeWiseRate through DiscountTypeWiseRateConnectionAgainAction. Nothing is shown
 * here, because whoever invokes this still owns showing the dialog.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountTypeWiseRateConnectionAgainDialog(
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_connection))
            .positiveButton(
                activity.getString(R.string.str_ok),
                DiscountTypeWiseRateConnectionAgainAction(activity)
            )
    }
}
