/*
 * Fills one popup menu section for a single line item with two entries, Edit then Delete, in that
 * order; both capture the same activity and line item, so their callbacks act on that item.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

class LineItemOptionsSection(
    private val activity: CreateBillActivity,
    private val lineItem: LineItemDetail
) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit {
    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.apply {
            item(EditLineItemItem(activity, lineItem))
            item(DeleteLineItemItem(activity, lineItem))
        }
    }
}
