/*
 * Retry action that ignores its Int argument and calls callCustomerAddressById on the held
 * activity.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CustomerAddressConnectionAgainRetry(private val activity: CreatePurchaseOrderActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callCustomerAddressById()
    }
}
