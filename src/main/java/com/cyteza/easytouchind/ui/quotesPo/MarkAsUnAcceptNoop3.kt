/*
 * A shared stateless function object that does nothing when invoked.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal object MarkAsUnAcceptNoop3 : () -> Unit {
    override fun invoke() {}
}
