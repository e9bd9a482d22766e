/*
 * Singleton no-op listener given to the paid-invoice alert's OK button.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp2 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
