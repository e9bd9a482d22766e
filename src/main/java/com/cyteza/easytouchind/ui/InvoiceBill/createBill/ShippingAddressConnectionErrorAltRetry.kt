/*
 * Button handler that ignores the button index and fetches the shipping address again for the id
 * it was built with.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ShippingAddressConnectionErrorAltRetry(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getShippingAddress(shippingId)
    }
}
