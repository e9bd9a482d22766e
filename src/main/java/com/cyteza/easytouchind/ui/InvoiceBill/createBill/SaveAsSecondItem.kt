/*
 * Builds the second save popup entry labelled with buttonText2; SaveAsOptionsSection adds it only
 * when that text is non-empty, and clicking runs SaveAsSecondAction.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class SaveAsSecondItem(
    private val activity: CreateBillActivity
): (MaterialPopupMenuBuilder.ItemHolder) -> Unit {
    override fun invoke(itemHolder: MaterialPopupMenuBuilder.ItemHolder) = itemHolder.run{
        label = activity.buttonText2
        callback = SaveAsSecondAction(activity)
    }
}
