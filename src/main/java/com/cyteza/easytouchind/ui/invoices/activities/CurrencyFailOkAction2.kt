/*
 * OK button handler whose body is empty, so the index is ignored.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal object CurrencyFailOkAction2 : (Int) -> Unit {
    override fun invoke(which: Int) {
    }
}
