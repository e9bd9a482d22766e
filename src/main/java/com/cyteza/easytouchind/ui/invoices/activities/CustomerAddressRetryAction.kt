/*
 * Button handler that calls callCustomerAddressById again with the captured supplierId, whatever
 * button index arrives.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class CustomerAddressRetryAction(
    private val activity: CreateInvoiceActivity,
    private val supplierId: String
) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callCustomerAddressById(supplierId)
    }
}
