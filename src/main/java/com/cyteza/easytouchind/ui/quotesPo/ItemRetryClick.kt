/*
 * Button handler that ignores the index and fetches the stored itemId from the fragment again.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ItemRetryClick(private val fragment: AddLineItemQuotationFragment, private val itemId: String) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.callItemDetailById(itemId)
    }

}
