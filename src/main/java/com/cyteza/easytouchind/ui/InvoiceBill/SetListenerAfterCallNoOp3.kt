/*
 * Does nothing when invoked; serves as the locked-bill dialog's OK action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp3 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
