/*
 * Fills an AlertDialog builder with the shared failure text and an OK button wired to the no-op
 * DiscountTypeWiseRateFailDismissAction, so acknowledging the failure triggers nothing.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountTypeWiseRateFailDialog(
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
            .positiveButton(
                activity.getString(R.string.str_ok),
                DiscountTypeWiseRateFailDismissAction
            )
    }
}
