/*
 * Handler that calls getShippingAddressList again with the captured isFromSave flag and shipping
 * id, whatever button index it receives.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ShippingAddressListTimeoutRetry( private val fragment: ViewSupplierDetailsFragment, private val isFromSave:Boolean, private val shippingId:String) : (Int) -> Unit {

    override fun invoke(which: Int) {
        fragment.getShippingAddressList(isFromSave,shippingId)
    }
}
