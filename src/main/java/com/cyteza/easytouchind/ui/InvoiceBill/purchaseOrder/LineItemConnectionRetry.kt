/*
 * Keeps the lineItem list given at construction; when invoked, it ignores its Int argument and
 * sends that list again through callInvoiceBillLineItemCalculationDetails.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemConnectionRetry(private val activity: CreatePurchaseOrderActivity,
    private val lineItem: ArrayList<LineItemDetail>): (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callInvoiceBillLineItemCalculationDetails(lineItem)
    }
}
