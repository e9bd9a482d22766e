/*
 * Stateless no-op that is called with the which value and discards it.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp8 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
