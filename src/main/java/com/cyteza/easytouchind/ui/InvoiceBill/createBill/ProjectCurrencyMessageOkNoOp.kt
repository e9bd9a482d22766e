/*
 * Stateless OK handler for ProjectCurrencyMessageDialog; it ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object ProjectCurrencyMessageOkNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) = Unit
}
