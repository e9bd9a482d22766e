/*
 * Empty (Int) -> Unit handler; the which argument is received and discarded.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp11 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
