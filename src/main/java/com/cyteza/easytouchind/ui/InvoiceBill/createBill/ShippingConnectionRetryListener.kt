/*
 * Retry action for the connection-error dialog: on any button index it calls
 * getShippingAddressList again with the stored isFromSave and shippingId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ShippingConnectionRetryListener (
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave: Boolean,
    private val shippingId: String
    ) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.getShippingAddressList(isFromSave, shippingId)
    }
}
