/*
 * Click callback that hands the chosen line item to the activity's loadAddLineItem with the first
 * argument true.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class EditLineItemAction(
    private val activity: CreateBillActivity,
    private val lineItem: LineItemDetail
): () -> Unit {
    override fun invoke() {
        activity.loadAddLineItem(true, lineItem)
    }
}
