/*
 * Ignores its Int argument and asks the fragment to fetch item detail for itemId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ItemDetailFailRetry(
    private val fragment: AddLineItemBillFragment,
    private val itemId: String,
) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        fragment.callItemDetailById(itemId)
    }
}
