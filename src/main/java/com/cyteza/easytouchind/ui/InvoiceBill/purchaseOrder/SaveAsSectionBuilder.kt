/*
 * Builds the save options section of a popup menu, adding the first save option every time and the
 * second and third in that order.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

internal class SaveAsSectionBuilder(
    private val activity: CreatePurchaseOrderActivity
) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit {

    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.item(SaveButton1Item(activity))
        // An empty buttonText2 or buttonText3 leaves that option out of the menu.
        if (activity.buttonText2.length > 0) {
            section.item(SaveButton2Item(activity))
        }
        if (activity.buttonText3.length > 0) {
            section.item(SaveButton3Item(activity))
        }
    }

}
