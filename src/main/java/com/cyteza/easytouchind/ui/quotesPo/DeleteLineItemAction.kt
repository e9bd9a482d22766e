/*
 * Deletes the chosen line item from the activity's calculation response list by matching indexId,
 * then asks the activity to recalculate with the shortened list. A null list or a single-item list
 * gets a toast instead.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.utils.toast

internal class DeleteLineItemAction(private val activity: CreateQuotesActivity, private val lineItem: LineItemDetail) : Function0<Unit> {
    override fun invoke() {
        val list = activity.lineItemCalculationResponse.invoiceBillLineItemCalculationDetails?.lineItemDetails
        // The last remaining line item can't be deleted
        if (list != null && list.size > 1) {
            // The labelled run block lets the loop stop right after the first match, so iteration
            // does not go on over the list it has just changed. If no indexId matches, nothing is
            // removed and no recalculation runs.
            run loop@{
                list.forEachIndexed { index, data ->
                    if (data.indexId == lineItem.indexId) {
                        list.removeAt(index)
                        activity.callInvoiceBillLineItemCalculationDetails(list)
                        return@loop
                    }
                }
            }
        } else {
            // Also reached when the response has no line item list at all.
            activity.toast(activity.getString(R.string.str_val_you_cant_delete_record))
        }
    }
}
