/*
 * Stateless singleton click handler that ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.activities

object DiscountTypeWiseRateFailDismissAction : Function1<Int, Unit> {
    override fun invoke(value: Int) {}
}
