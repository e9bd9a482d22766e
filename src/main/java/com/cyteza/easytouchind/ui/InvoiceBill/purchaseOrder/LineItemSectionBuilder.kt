/*
 * Builds the popup menu section for one line item, adding Edit before Delete, both bound to the
 * same activity and item; call order sets menu order.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

internal class LineItemSectionBuilder(
    private val activity: CreatePurchaseOrderActivity,
    private val lineItem: LineItemDetail
) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit {

    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.item(EditLineItemItem(activity, lineItem))
        section.item(DeleteLineItemItem(activity, lineItem))
    }

}
