/*
 * Positive-button handler that ignores the clicked index and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

/* ---------- project-currency dialog ---------- */
internal object CallProjectCurrencyOkListener : (Int) -> Unit {
    override fun invoke(index: Int) {}
}
