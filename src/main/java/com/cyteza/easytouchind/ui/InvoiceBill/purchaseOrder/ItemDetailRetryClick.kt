/*
 * Click handler that ignores its Int and re-requests item details from the fragment for the stored
 * itemId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal class ItemDetailRetryClick(
    private val fragment: AddLinePOFragment,
    private val itemId: String
): (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callItemDetailById(itemId)
    }
}
