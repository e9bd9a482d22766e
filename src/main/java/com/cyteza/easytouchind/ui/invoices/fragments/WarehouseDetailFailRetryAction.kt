/*
 * Ignores the button index and reruns callWareHouseDetailById on the fragment for itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

class WarehouseDetailFailRetryAction(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.callWareHouseDetailById(itemId)
    }
}
