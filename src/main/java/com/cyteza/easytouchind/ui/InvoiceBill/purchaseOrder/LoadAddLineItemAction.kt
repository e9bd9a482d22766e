/*
 * Holds a line item and the purchase-order activity so that a later no-argument call passes both
 * to loadAddLineItem.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LoadAddLineItemAction(private val activity: CreatePurchaseOrderActivity, private val lineItem: LineItemDetail) : () -> Unit {
    override fun invoke() {
        activity.loadAddLineItem(true, lineItem)
    }
}
