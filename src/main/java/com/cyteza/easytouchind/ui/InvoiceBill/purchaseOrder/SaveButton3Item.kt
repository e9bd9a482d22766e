/*
 * Sets up the third save option, added only when buttonText3 is non-empty: that text is its label,
 * and tapping runs SaveButton3Action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveButton3Item(
    private val activity: CreatePurchaseOrderActivity
) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {

    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.setLabel(activity.buttonText3)
        item.setCallback(SaveButton3Action(activity))
    }

}
