/*
 * On any button press, this loads the fragment's item detail for itemId again, whatever the button
 * index.
 */
package com.cyteza.easytouchind.ui.quotesPo

class ConnectionRetryListener(
    private val fragment: AddLineItemQuotationFragment,
    private val itemId: String
) : (Int) -> Unit {

    override fun invoke(which: Int) {

        fragment.callItemDetailById(itemId)
    }
}
