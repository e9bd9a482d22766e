/*
 * Gson fills this invoice or bill create reply wrapper, mapping JSON keys Data, IsSuccess and
 * Message onto properties.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InvoiceBillCreateResponse(
    @SerializedName("Data")
    val data: InvoiceBillCreateData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
):Serializable
