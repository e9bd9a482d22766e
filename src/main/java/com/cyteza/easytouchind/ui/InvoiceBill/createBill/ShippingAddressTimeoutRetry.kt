/*
 * Handler that calls getShippingAddress again with the stored shipping id, ignoring the button
 * index passed in.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ShippingAddressTimeoutRetry(
    private val fragment: ViewSupplierDetailsFragment,
    private val shippingId: String
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getShippingAddress(shippingId)
    }
}
