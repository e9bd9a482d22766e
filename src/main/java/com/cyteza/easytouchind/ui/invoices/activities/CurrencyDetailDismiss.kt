/*
 * Button handler that ignores its index and performs no action.
 */
package com.cyteza.easytouchind.ui.invoices.activities

object CurrencyDetailDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {
        // do nothing
    }
}
