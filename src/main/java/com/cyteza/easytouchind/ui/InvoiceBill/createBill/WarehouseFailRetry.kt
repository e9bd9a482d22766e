/*
 * Ignores its Int argument and asks the fragment to fetch warehouse detail again for wareHouseID
 * and itemId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class WarehouseFailRetry(
    private val fragment: AddLineItemBillFragment,
    private val wareHouseID: String,
    private val itemId: String
) : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
        fragment.callWareHouseDetailById(wareHouseID, itemId)
    }
}
