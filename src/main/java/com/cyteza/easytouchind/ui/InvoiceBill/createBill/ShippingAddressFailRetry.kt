/*
 * Handler that calls getShippingAddress again with the stored shipping id and ignores the button
 * index.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ShippingAddressFailRetry(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getShippingAddress(shippingId)
    }
}
