/*
 * Ignores the button index and asks the fragment to rerun callWareHouseDetailById for itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

class WarehouseDetailConnectionAgainAction(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.callWareHouseDetailById(itemId)
    }
}
