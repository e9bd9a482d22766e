/*
 * Fills an AlertDialog builder with the shared failure text and an OK button bound to the no-op
 * DiscountTypeWiseRateNoRetryDismissAction. Unlike the retry variant, pressing OK makes no new
 * call.
 */
package com.cyteza.easytouchind.ui.invoices.activities

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class DiscountTypeWiseRateFailNoRetryDialog(
    private val activity: CreateInvoiceActivity
) : Function1<AlertDialog.Builder, Unit> {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setMessage(activity.resources.getString(R.string.str_fail))
            .positiveButton(
                activity.getString(R.string.str_ok),
                DiscountTypeWiseRateNoRetryDismissAction
            )
    }
}
