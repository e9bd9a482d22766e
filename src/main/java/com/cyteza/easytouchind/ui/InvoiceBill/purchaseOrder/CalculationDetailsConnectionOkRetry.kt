/*
 * OK-button handler that ignores its Int argument and re-issues the line-item calculation request
 * with the stored isFrom flag.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class CalculationDetailsConnectionOkRetry(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
    }
}
