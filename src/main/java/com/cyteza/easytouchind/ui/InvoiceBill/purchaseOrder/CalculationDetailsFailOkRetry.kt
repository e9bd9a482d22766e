/*
 * OK handler for the failure dialog that discards its Int argument and repeats the line-item
 * calculation request with the stored isFrom.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class CalculationDetailsFailOkRetry(
    private val fragment: AddLinePOFragment,
    private val isFrom: Boolean
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
    }
}
