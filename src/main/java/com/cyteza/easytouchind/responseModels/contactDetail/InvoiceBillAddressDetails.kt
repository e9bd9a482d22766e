/*
 * Carries a contact's billing address, shipping address, GSTIN and place of supply as one
 * immutable value that Gson fills from JSON, with each property bound to its capitalized JSON key
 * through @SerializedName rather than its Kotlin name.
 */
package com.cyteza.easytouchind.responseModels.contactDetail

import com.google.gson.annotations.SerializedName

/**
 * Pincodes are strings, so leading zeros survive, while placeOfSupply is the only Int and is read
 * as a number rather than text.
 */
data class InvoiceBillAddressDetails(
    @SerializedName("BillingAddress1")
    val billingAddress1: String,
    @SerializedName("BillingAddress2")
    val billingAddress2: String,
    @SerializedName("BillingCountry")
    val billingCountry: String,
    @SerializedName("BillingPincode")
    val billingPincode: String,
    @SerializedName("BillingState")
    val billingState: String,
    @SerializedName("BillingTown")
    val billingTown: String,
    @SerializedName("GSTIN")
    val gSTIN: String,
    @SerializedName("PlaceOfSupply")
    val placeOfSupply: Int,
    @SerializedName("ShippingAddress1")
    val shippingAddress1: String,
    @SerializedName("ShippingAddress2")
    val shippingAddress2: String,
    @SerializedName("ShippingCountry")
    val shippingCountry: String,
    @SerializedName("ShippingPincode")
    val shippingPincode: String,
    @SerializedName("ShippingState")
    val shippingState: String,
    @SerializedName("ShippingTown")
    val shippingTown: String
)
