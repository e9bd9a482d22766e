/*
 * Gson model of one shipping address with its text fields, ids and selected country and state ids,
 * all nullable.
 */
package com.cyteza.easytouchind.responseModels.getShippingAddressbyId

import com.google.gson.annotations.SerializedName

data class Data(
    val ClientsId: Int?,
    val CustomerId: Int?,
    @SerializedName("ShippingAddress1")
    val shippingAddress1: String?,
    @SerializedName("ShippingAddress2")
    val shippingAddress2: String?,
    @SerializedName("ShippingCountry")
    val shippingCountry: String?,
    @SerializedName("ShippingId")
    val shippingId: Int?,
    @SerializedName("ShippingPincode")
    val shippingPincode: String?,
    @SerializedName("ShippingState")
    val shippingState: String?,
    @SerializedName("ShippingTown")
    val shippingTown: String?,
    val selectedshippingcountryId: Int?,
    val selectedshippingstateId: Int?
)
