/*
 * Top-level envelope Gson decodes for an item-detail lookup: the payload under Data, plus the
 * IsSuccess and Message status fields.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.google.gson.annotations.SerializedName

data class InvoiceBillItemDetailByIdResponse(
    @SerializedName("Data")
    val data:InvoiceBillItemDetailByIdData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
