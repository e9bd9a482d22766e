/*
 * Ignores the button index and calls the fragment's callWareHouseDetailById with the stored
 * itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

class WarehouseDetailConnectionRetryAction(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
): (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.callWareHouseDetailById(itemId)
    }
}
