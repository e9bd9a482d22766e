/*
 * Singleton that does nothing on click, passed in by SetListenerAfterCallDialog6.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp6 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
