package com.cyteza.easytouchind.ui.quotesPo

/**
 * Stateless singleton, so one instance is shared by every dialog using it.
 */
internal object ProjectCurrencyFailDismiss : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Nothing to do; the dialog just closes.
    }
}
