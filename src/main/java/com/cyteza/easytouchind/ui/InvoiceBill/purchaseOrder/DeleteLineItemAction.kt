/*
 * Removes one line item from the purchase order when its menu entry is tapped, then asks the
 * activity to recalculate the bill with the shorter list. If the list is null or holds one item,
 * it shows a toast instead.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.toast

internal class DeleteLineItemAction(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: LineItemDetail
) : () -> Unit {

    override fun invoke() {
        deleteLineItem()
    }

    private fun deleteLineItem() {
        val lineItems = activity.lineItemCalculationResponse.invoiceBillLineItemCalculationDetails?.lineItemDetails
        if (lineItems != null && lineItems.size > 1) {
            loop@for (i in lineItems.indices) {
                // Position i comes from the response's list but is removed from arrayLineItemList,
                // so both lists must share the same order.
                if (lineItems[i].indexId == lineItem.indexId) {
                    activity.arrayLineItemList.removeAt(i)
                    activity.callInvoiceBillLineItemCalculationDetails(activity.arrayLineItemList)
                    // Stops at the first match, so only one item goes even if indexIds repeat.
                    break@loop
                }
            }
        } else {
            // The only remaining line item cannot be deleted
            activity.toast(activity.getString(R.string.str_val_you_cant_delete_record))
        }
    }

}
