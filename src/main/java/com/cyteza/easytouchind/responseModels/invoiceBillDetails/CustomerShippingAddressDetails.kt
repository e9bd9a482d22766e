/*
 * Uses the same address keys as CustomerAddressDetails, without the name, company and id, and is
 * parsed by Gson.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields are non-null in Kotlin, yet Gson leaves them null when a key is missing.
 */
data class CustomerShippingAddressDetails(

	@field:SerializedName("Address1")
	val address1: String,

	@field:SerializedName("Address2")
	val address2: String,

	@field:SerializedName("Country")
	val country: String,

	@field:SerializedName("County")
	val county: String,

	@field:SerializedName("Pincode")
	val pincode: String,

	@field:SerializedName("Town")
	val town: String
): Serializable
