/*
 * Fills one popup section for a single line item with an Edit entry and then a Delete entry. Both
 * entries are bound to that same item.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class MoreOptionsSectionSetup(private val activity: CreateQuotesActivity, private val lineItem: LineItemDetail) : Function1<MaterialPopupMenuBuilder.SectionHolder, Unit> {
    override fun invoke(p1: MaterialPopupMenuBuilder.SectionHolder) {
        p1.item(EditItemHolderSetup(activity, lineItem))
        p1.item(DeleteItemHolderSetup(activity, lineItem))
    }
}
