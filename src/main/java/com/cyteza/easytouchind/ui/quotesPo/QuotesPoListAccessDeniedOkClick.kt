/*
 * OK-button handler for the access-denied dialog; it ignores the button index and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object QuotesPoListAccessDeniedOkClick : (Int) -> Unit {
    override fun invoke(which: Int) { }
}
