/*
 * Ignores its Int argument and reruns the line item calculation with both flags true.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class LineItemValidationRecalc(private val fragment: AddLinePOFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, true)
    }
}
