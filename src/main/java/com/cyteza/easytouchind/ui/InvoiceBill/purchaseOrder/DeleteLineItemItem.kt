/*
 * Fills in the Delete entry of a line item's popup menu: a localized label, a delete icon, and a
 * callback that runs DeleteLineItemAction for the same activity and line item.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class DeleteLineItemItem(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: LineItemDetail
) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {

    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.setLabel(activity.getString(R.string.str_delete))
        item.setIcon(R.drawable.ic_delete)
        item.setCallback(DeleteLineItemAction(activity, lineItem))
    }

}
