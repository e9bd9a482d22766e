/*
 * Popup menu callback that removes the given line item from the activity model's list by matching
 * indexId, saves the list back and requests recalculation; with one item or a null list it shows a
 * toast instead.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.toast

class DeleteLineItemAction(
    private val activity: CreateBillActivity,
    private val lineItem: LineItemDetail
): () -> Unit {
    override fun invoke() {
        if (activity.model.lineItemList != null && activity.model.lineItemList!!.size > 1) {
            activity.model.lineItemList!!.forEachIndexed { index, lineItemDetail ->
                if (lineItemDetail.indexId == lineItem.indexId) {
                    activity.model.lineItemList?.removeAt(index)
                    activity.model.lineItemList?.let { activity.model.saveLineItemList(it) }
                    activity.callInvoiceBillLineItemCalculationDetails()
                    // Returning here stops forEachIndexed from walking the now-shorter list, so
                    // only the first match is removed.
                    return
                }
            }
        } else {
            activity.toast(activity.getString(R.string.str_val_you_cant_delete_record))
        }
    }
}
