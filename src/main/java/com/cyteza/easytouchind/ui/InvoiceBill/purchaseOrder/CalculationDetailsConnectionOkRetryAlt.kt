/*
 * Click handler that disregards the Int it receives and calls the fragment's line-item calculation
 * request again, passing the isFrom value captured at construction.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class CalculationDetailsConnectionOkRetryAlt(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
    }
}
