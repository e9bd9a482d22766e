/*
 * Stateless OK handler for LineItemMessageDialog that ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object LineItemMessageOkNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
