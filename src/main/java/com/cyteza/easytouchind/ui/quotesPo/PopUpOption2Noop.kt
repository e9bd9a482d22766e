/*
 * A shared stateless click handler that ignores its Int argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object PopUpOption2Noop : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
