/*
 * Holds a JSON reply read by Gson: a Data string, an IsSuccess flag and a Message.
 */
package com.cyteza.easytouchind.responseModels

import com.google.gson.annotations.SerializedName

data class ActiveDeactiveContactResponse(
	@SerializedName("Data")
	val data: String,

	@SerializedName("IsSuccess")
	val isSuccess: Boolean,

	@SerializedName("Message")
	val message: String
)
