/*
 * Fills an AlertDialog builder with the timeout message and an OK button wired to the no-op
 * DiscountTypeWiseRateTimeoutDismissAction, so a timeout is only acknowledged.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountTypeWiseRateTimeoutDialog(
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_timeout))
            .positiveButton(
                activity.getString(R.string.str_ok),
                DiscountTypeWiseRateTimeoutDismissAction
            )
    }
}
