/*
 * Stateless singleton OK handler whose invoke ignores its argument and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object CalculationDetailsFailOkNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
