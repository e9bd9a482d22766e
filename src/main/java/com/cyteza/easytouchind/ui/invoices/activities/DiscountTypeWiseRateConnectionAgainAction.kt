/*
 * Click handler that ignores the button index and calls callDiscountTypeWiseRate on the activity.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class DiscountTypeWiseRateConnectionAgainAction(
    private val activity: CreateInvoiceActivity
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        activity.callDiscountTypeWiseRate()
    }
}
