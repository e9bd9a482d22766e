/*
 * Gson reads a reply with a nested Data object holding PdfUrl, a success flag, a message, and
 * StatusCode matched by its exact field name.
 */
package com.cyteza.easytouchind.responseModels

import com.google.gson.annotations.SerializedName

data class MultiplethemeResponse(
    @SerializedName("Data")
    val data: Data,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String,
    val StatusCode: Int
)
