/*
 * Ignores its Int argument and calls callCustomerAddressById again on the activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CustomerAddressFailRetry(private val activity: CreatePurchaseOrderActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callCustomerAddressById()
    }
}
