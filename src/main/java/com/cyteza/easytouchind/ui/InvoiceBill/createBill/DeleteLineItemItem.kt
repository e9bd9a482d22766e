/*
 * Builds the Delete entry of a line item's popup menu: it sets the label and icon, and binds
 * DeleteLineItemAction for the same activity and line item as the click callback.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class DeleteLineItemItem(
    private val activity: CreateBillActivity,
    private val lineItem: LineItemDetail
): (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) = itemHolder.run{
        label = activity.getString(R.string.str_delete)
        icon = R.drawable.ic_delete
        callback = DeleteLineItemAction(activity, lineItem)
    }
}
