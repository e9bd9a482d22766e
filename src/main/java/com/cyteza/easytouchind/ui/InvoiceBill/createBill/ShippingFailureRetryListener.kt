/*
 * Retry action for the failure dialog: on any button index it reloads shipping addresses with the
 * stored isFromSave and shippingId.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ShippingFailureRetryListener(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave: Boolean,
    private val shippingId: String
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        fragment.getShippingAddressList(isFromSave, shippingId)
    }
}
