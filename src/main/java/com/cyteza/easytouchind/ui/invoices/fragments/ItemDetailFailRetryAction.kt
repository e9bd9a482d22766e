/*
 * Ignores the button index and calls callItemDetailById on the fragment with the stored itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

class ItemDetailFailRetryAction(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String

) : (Int)-> Unit {
    override fun invoke(which: Int) {
        fragment.callItemDetailById(itemId)
    }
}
