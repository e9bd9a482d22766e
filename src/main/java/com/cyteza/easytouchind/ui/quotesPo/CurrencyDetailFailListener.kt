/*
 * Stateless no-op button callback; invoke ignores which and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

object CurrencyDetailFailListener: (Int) -> Unit {

    override fun invoke(which: Int) {
    }

}
