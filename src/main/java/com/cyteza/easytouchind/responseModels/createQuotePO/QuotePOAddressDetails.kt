/*
 * Carries the billing and shipping address details of a quote purchase order, with each property
 * bound to its JSON key through Gson's SerializedName annotations; implementing Serializable lets
 * the whole object be passed or stored through Java serialization.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Most properties are typed Any, so Gson fills them with whatever JSON type arrives (String,
 * Double, map, list or null); only the place of supply and the two selected country IDs are Int.
 */
data class QuotePOAddressDetails(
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
    @SerializedName("selectedbillingcountryId")
    var selectedbillingcountryId: Int,
    @SerializedName("selectedshippingcountryId")
    var selectedshippingcountryId: Int,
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
):Serializable
