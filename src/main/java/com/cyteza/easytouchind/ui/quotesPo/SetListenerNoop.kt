/*
 * A shared stateless listener that ignores its Int argument and does nothing.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object SetListenerNoop : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
