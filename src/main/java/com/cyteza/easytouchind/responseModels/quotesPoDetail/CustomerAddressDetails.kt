/*
 * Customer name, id and postal address that Gson parses from JSON keys such as Address1, Pincode
 * and Town.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * customerId is the only Int field. The Kotlin names match the JSON keys exactly, and Serializable
 * allows Java serialization.
 */
data class CustomerAddressDetails(
    @SerializedName("Address1")
    val address1: String,
    @SerializedName("Address2")
    val address2: String,
    @SerializedName("Country")
    val country: String,
    @SerializedName("County")
    val county: String,
    @SerializedName("CustomerCompantName")
    val customerCompantName: String,
    @SerializedName("CustomerId")
    val customerId: Int,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("Pincode")
    val pincode: String,
    @SerializedName("Town")
    val town: String
) : Serializable
