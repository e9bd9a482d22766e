/*
 * Gson fills each field from the capitalized JSON key named in its annotation.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Group is typed Any, so Gson stores whatever JSON shape arrives there, such as a map, number or
 * null.
 */
data class BankAccount(

	@field:SerializedName("Disabled")
	val disabled: Boolean,

	@field:SerializedName("Group")
	val group: Any,

	@field:SerializedName("Selected")
	val selected: Boolean,

	@field:SerializedName("Text")
	val text: String,

	@field:SerializedName("Value")
	val value: String
):Serializable
