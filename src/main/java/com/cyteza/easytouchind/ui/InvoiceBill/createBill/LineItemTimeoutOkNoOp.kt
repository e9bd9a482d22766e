/*
 * Stateless OK handler for LineItemTimeoutDialog; it ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object LineItemTimeoutOkNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
