/*
 * Sets up the Delete entry of a line item's popup menu: the delete label and icon, plus a callback
 * that removes that same line item.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class DeleteItemHolderSetup(private val activity: CreateQuotesActivity, private val lineItem: LineItemDetail) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.ItemHolder) {
        p1.label = activity.getString(R.string.str_delete)
        p1.icon = R.drawable.ic_delete
        // A new DeleteLineItemAction is bound to the item captured when this setup was built, so
        // the entry always deletes the row it was opened for.
        p1.callback = DeleteLineItemAction(activity, lineItem)
    }
}
