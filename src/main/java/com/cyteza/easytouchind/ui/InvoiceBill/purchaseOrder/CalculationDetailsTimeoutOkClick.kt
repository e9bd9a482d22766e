/*
 * Singleton OK handler for the calculation timeout dialog, and invoking it has no effect.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object CalculationDetailsTimeoutOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
