/*
 * Holds a customer's name, company and address, filled by Gson from JSON and Serializable for Java
 * serialization.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson sets fields by reflection, so an absent key leaves a non-null String null; the key
 * CustomerCompantName must match the response spelling exactly.
 */
data class CustomerAddressDetails(
    @field:SerializedName("Address1")
    val address1: String,

    @field:SerializedName("Address2")
    val address2: String,

    @field:SerializedName("Country")
    val country: String,

    @field:SerializedName("County")
    val county: String,

    @field:SerializedName("CustomerCompantName")
    val customerCompantName: String,

    @field:SerializedName("CustomerId")
    val customerId: Int,

    @field:SerializedName("FirstName")
    val firstName: String,

    @field:SerializedName("Pincode")
    val pincode: String,

    @field:SerializedName("Town")
    val town: String
):Serializable
