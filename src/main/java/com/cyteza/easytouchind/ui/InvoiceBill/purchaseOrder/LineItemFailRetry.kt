/*
 * Retry action that reruns the activity's line-item calculation request with the list it was built
 * with. Its integer argument is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemFailRetry(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }

}
