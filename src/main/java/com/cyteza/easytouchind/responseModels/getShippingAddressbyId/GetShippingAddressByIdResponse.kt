package com.cyteza.easytouchind.responseModels.getShippingAddressbyId

/**
 * Wraps a single address, unlike GetShippingAddressResponse, which returns a list.
 */
data class GetShippingAddressByIdResponse(
    val Data: Data?,
    val IsSuccess: Boolean?,
    val Message: String?
)
