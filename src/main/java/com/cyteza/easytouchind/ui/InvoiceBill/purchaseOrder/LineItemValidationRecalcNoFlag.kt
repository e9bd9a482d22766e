/*
 * Works like LineItemValidationRecalc, except that the second flag it passes to the line item
 * calculation is false.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class LineItemValidationRecalcNoFlag(private val fragment: AddLinePOFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(true, false)
    }
}
