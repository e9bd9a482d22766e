/*
 * Holds the billing address that Gson reads from the dashboard data's "BillingAddress" object.
 */
package com.cyteza.easytouchind.responseModels.customerDashboardDetail

import com.google.gson.annotations.SerializedName

/**
 * Each property takes the JSON key named in its annotation, not its own name.
 */
data class BillingAddress(
    @SerializedName("BillingAddressLine1")
    val billingAddressLine1: String,
    @SerializedName("BillingAddressLine2")
    val billingAddressLine2: String,
    @SerializedName("BillingCity")
    val billingCity: String,
    @SerializedName("BillingCountry")
    val billingCountry: String,
    @SerializedName("BillingPostalCode")
    val billingPostalCode: String,
    @SerializedName("BillingState")
    val billingState: String
)
