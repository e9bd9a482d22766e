/*
 * Holds a shipping address that Gson reads from JSON, with each property bound to the capitalised
 * key in its @SerializedName, and is Serializable so instances can be passed whole.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerShippingAddressDetails(
    @SerializedName("Address1")
    val address1: String,
    @SerializedName("Address2")
    val address2: String,
    @SerializedName("Country")
    val country: String,
    @SerializedName("County")
    val county: String,
    @SerializedName("Pincode")
    val pincode: String,
    @SerializedName("Town")
    val town: String
) : Serializable
