/*
 * OK button handler that ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object CurrencyFailOkAction : (Int) -> Unit {
    override fun invoke(which: Int) {
    }
}
