/*
 * Ignores its Int argument and calls callCustomerAddressById on the activity again.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CustomerAddressTimeoutRetry(private val activity: CreatePurchaseOrderActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callCustomerAddressById()
    }
}
