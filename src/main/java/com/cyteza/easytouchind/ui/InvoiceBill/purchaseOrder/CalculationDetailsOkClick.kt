/*
 * Singleton OK handler for the calculation message dialog whose invoke does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object CalculationDetailsOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
