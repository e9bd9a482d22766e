/*
 * Holds the billing and shipping address block of a create-invoice response, which Gson fills by
 * matching each JSON key named in SerializedName to its property.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName

/**
 * Every field except placeOfSupply is typed Any, so Gson stores whatever JSON type arrives, such
 * as a String or a number read as Double. Callers must check the type before use. A JSON null or
 * an absent key leaves a field null despite the non-null type, or 0 for placeOfSupply.
 */
data class InvoiceBillAddressDetails(
    @SerializedName("BillingAddress1")
    var billingAddress1: Any,
    @SerializedName("BillingAddress2")
    var billingAddress2: Any,
    @SerializedName("BillingCountry")
    var billingCountry: Any,
    @SerializedName("BillingPincode")
    var billingPincode: Any,
    @SerializedName("BillingState")
    var billingState: Any,
    @SerializedName("BillingTown")
    var billingTown: Any,
    @SerializedName("GSTIN")
    var gSTIN: Any,
    @SerializedName("PlaceOfSupply")
    var placeOfSupply: Int,
    @SerializedName("ShippingAddress1")
    var shippingAddress1: Any,
    @SerializedName("ShippingAddress2")
    var shippingAddress2: Any,
    @SerializedName("ShippingCountry")
    var shippingCountry: Any,
    @SerializedName("ShippingPincode")
    var shippingPincode: Any,
    @SerializedName("ShippingState")
    var shippingState: Any,
    @SerializedName("ShippingTown")
    var shippingTown: Any
)
