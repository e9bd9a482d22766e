/*
 * Calls getShippingAddressList on the fragment again with the isFromSave flag and shipping id
 * captured at construction, ignoring which.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ShippingAddressListConnectionRetry(
    private val fragment: ViewSupplierDetailsFragment,
    private val isFromSave:Boolean, private val shippingId:String
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getShippingAddressList(isFromSave,shippingId)
    }
}
