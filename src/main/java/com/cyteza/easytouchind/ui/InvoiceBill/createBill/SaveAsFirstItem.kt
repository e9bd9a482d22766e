/*
 * Builds the first save popup entry: its label is buttonText1, read when the menu is built, and
 * clicking runs SaveAsFirstAction.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class SaveAsFirstItem(
    private val activity: CreateBillActivity
): (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) = itemHolder.run{
        label = activity.buttonText1
        callback = SaveAsFirstAction(activity)
    }
}
