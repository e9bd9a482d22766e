package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

/**
 * Declared non-null, but a reflection-based JSON parser can still leave Data null.
 */
data class InvoiceBillCustomerAddressByIdResponse(
    val Data: InvoiceBillCustomerAddressByIdData,
    val IsSuccess: Boolean,
    val Message: String
)
