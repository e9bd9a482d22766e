package com.cyteza.easytouchind.responseModels.getShippingAddressbyId

/**
 * Every field is nullable. Country and state come both as text names and numeric ids.
 */
data class Data(
    val ClientsId: Int?,
    val CustomerId: Int?,
    val ShippingAddress1: String?,
    val ShippingAddress2: String?,
    val ShippingCountry: String?,
    val ShippingId: Int?,
    val ShippingPincode: String?,
    val ShippingState: String?,
    val ShippingTown: String?,
    val selectedshippingcountryId: Int?,
    val selectedshippingstateId: Int?
)
