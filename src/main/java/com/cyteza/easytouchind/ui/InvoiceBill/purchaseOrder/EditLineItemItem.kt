/*
 * Fills in the Edit entry of a line item's popup menu: a localized label, an edit icon, and a
 * callback that runs LoadAddLineItemAction with the same activity and line item.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class EditLineItemItem(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: LineItemDetail
) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {

    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.setLabel(activity.getString(R.string.str_edit))
        item.setIcon(R.drawable.ic_edit_black)
        item.setCallback(LoadAddLineItemAction(activity, lineItem))
    }

}
