/*
 * Ignores the button index and reruns the fragment's callItemDetailById with the stored itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

class ItemDetailConnectionRetryAction(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.callItemDetailById(
            itemId
        )
    }
}
