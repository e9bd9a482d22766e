/*
 * Button handler that repeats the customer-address request for the captured supplierId, ignoring
 * the button index.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class CustomerAddressRetryAction3(
    private val activity: CreateInvoiceActivity,
    private val supplierId: String
) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.callCustomerAddressById(supplierId)
    }
}
