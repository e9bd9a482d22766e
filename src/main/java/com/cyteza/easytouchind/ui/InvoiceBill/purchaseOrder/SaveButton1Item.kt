/*
 * Sets up the first save option with no icon: its label is the activity's buttonText1, and tapping
 * it runs SaveButton1Action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveButton1Item(
    private val activity: CreatePurchaseOrderActivity
) : (MaterialPopupMenuBuilder.ItemHolder) -> Unit {

    override fun invoke(item: MaterialPopupMenuBuilder.ItemHolder) {
        item.setLabel(activity.buttonText1)
        item.setCallback(SaveButton1Action(activity))
    }

}
