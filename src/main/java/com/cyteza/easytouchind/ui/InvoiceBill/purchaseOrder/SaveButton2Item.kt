/*
 * Sets up the second save option, added only when buttonText2 is non-empty: that text is its
 * label, and tapping runs SaveButton2Action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveButton2Item(
    private val activity: CreatePurchaseOrderActivity
) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {

    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.setLabel(activity.buttonText2)
        item.setCallback(SaveButton2Action(activity))
    }

}
