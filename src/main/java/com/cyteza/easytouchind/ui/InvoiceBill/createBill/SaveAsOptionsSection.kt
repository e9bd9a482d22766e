/*
 * Fills the save popup section with the first save entry always and the second only when
 * buttonText2 is non-empty, so an empty label hides that option.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class SaveAsOptionsSection(
    private val activity: CreateBillActivity
) : (MaterialPopupMenuBuilder.SectionHolder) -> Unit {
    override fun invoke(section: MaterialPopupMenuBuilder.SectionHolder) {
        section.apply {
            item(SaveAsFirstItem(activity))
            if (activity.buttonText2.isNotEmpty()) {
                item(SaveAsSecondItem(activity))
            }
        }
    }
}
