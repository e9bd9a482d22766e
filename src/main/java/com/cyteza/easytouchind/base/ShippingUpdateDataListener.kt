/*
 * One callback delivering a shipping id string together with an InvoiceBillAddressDetails object
 * to the implementer.
 */
package com.cyteza.easytouchind.base

import com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById.InvoiceBillAddressDetails

interface ShippingUpdateDataListener {
    fun onShippingUpdate(shippingId: String, invoiceBillCustomerAddressByIdRequest: InvoiceBillAddressDetails)
}
