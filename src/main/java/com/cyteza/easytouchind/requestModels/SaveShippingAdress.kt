/*
 * Request body holding a customer's shipping address together with the authentication code,
 * customer and shipping identifiers.
 */
package com.cyteza.easytouchind.requestModels

/**
 * Every property is nullable and has no default, so callers must pass all twelve arguments, null
 * included.
 */
data class SaveShippingAdress(
    val AuthenticationCode: String?,
    val Country: String?,
    val CountryId: Int?,
    val CreatedDate: String?,
    val CustomerId: String?,
    val ShippingId: Int?,
    val State: String?,
    val StateId: Int?,
    val address_1: String?,
    val address_2: String?,
    val postcode: String?,
    val town: String?
)
