/*
 * Holds the shipping address from the dashboard data's "ShippingAddress" object, matching
 * BillingAddress part for part.
 */
package com.cyteza.easytouchind.responseModels.customerDashboardDetail

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing key leaves its property null despite the non-null
 * type.
 */
data class ShippingAddress(
    @SerializedName("ShippingAddressLine1")
    val shippingAddressLine1: String,
    @SerializedName("ShippingAddressLine2")
    val shippingAddressLine2: String,
    @SerializedName("ShippingCity")
    val shippingCity: String,
    @SerializedName("ShippingCountry")
    val shippingCountry: String,
    @SerializedName("ShippingPostalCode")
    val shippingPostalCode: String,
    @SerializedName("ShippingState")
    val shippingState: String
)
