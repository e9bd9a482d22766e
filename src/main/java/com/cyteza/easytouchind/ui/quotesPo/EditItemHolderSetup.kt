/*
 * Sets up the Edit entry of a line item's popup menu: the edit label and icon, plus a callback
 * that hands this same line item back to the activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class EditItemHolderSetup(private val activity: CreateQuotesActivity, private val lineItem: LineItemDetail) : Function1<MaterialPopupMenuBuilder.ItemHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.ItemHolder) {
        p1.label = activity.getString(R.string.str_edit)
        p1.icon = R.drawable.ic_edit_black
        p1.callback = EditLineItemAction(activity, lineItem)
    }
}
