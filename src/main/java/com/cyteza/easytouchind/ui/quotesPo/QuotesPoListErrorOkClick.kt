/*
 * OK-button handler for the error dialog; it ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object QuotesPoListErrorOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) { }
}
