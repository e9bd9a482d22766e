/*
 * Builds the Edit entry of a line item's popup menu, parallel to DeleteLineItemItem: it takes the
 * label from string resources, uses a black edit icon, and binds EditLineItemAction for the same
 * activity and line item.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class EditLineItemItem(
    private val activity: CreateBillActivity,
    private val lineItem: LineItemDetail
): (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) = itemHolder.run{
        label = activity.getString(R.string.str_edit)
        icon = R.drawable.ic_edit_black
        callback = EditLineItemAction(activity, lineItem)
    }
}
