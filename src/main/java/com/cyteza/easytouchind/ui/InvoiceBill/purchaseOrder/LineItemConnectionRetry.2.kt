package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemConnectionRetry(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: ArrayList<LineItemDetail>
) : (Int) -> Unit {
    /**
     * The argument is ignored. Every retry resubmits the list captured at construction.
     */
    override fun invoke(p1: Int) {
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
