/*
 * Keeps the LineItemDetail list it was built with; when invoked, it ignores the Int and passes
 * that same list back to callInvoiceBillLineItemCalculationDetails.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemConnectionAgainRetry(private val activity: CreatePurchaseOrderActivity,
private val lineItem: ArrayList<LineItemDetail>): (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
