/*
 * Gson maps the PascalCase envelope keys onto this wrapper, which holds one GstData plus a success
 * flag and a message.
 */
package com.cyteza.easytouchind.responseModels.gstResponse

import com.google.gson.annotations.SerializedName

data class GstResponse(
    @SerializedName("Data")
    val data: GstData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
