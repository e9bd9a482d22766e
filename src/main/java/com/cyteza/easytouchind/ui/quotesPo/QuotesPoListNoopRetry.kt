/*
 * Click handler that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object QuotesPoListNoopRetry : (Int) -> Unit {
    override fun invoke(p1: Int) { }
}
