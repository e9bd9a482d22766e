/*
 * Positive-button handler that ignores the clicked index and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object CallDiscountTypeWiseRateOkListener : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
