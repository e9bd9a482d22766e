package com.cyteza.easytouchind.ui.quotesPo

/**
 * Stateless singleton; its OK handler ignores the button index entirely.
 */
internal object TimeSlipMessageDismiss : (Int) -> Unit {
    override fun invoke(p1: Int) {
        // Nothing to do; the dialog just closes.
    }
}
