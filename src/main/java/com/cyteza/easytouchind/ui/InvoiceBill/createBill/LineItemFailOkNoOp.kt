/*
 * Stateless OK handler for LineItemFailNoRetryDialog; it ignores its argument and returns Unit.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object LineItemFailOkNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
