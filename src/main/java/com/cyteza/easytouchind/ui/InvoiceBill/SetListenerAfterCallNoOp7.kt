/*
 * OK action for SetListenerAfterCallDialog7; the int argument goes unused.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

internal object SetListenerAfterCallNoOp7 : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
