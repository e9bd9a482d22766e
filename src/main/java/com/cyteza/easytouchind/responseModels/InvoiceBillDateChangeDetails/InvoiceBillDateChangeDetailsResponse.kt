/*
 * Envelope Gson fills from the Data, IsSuccess and Message keys, exposing the message again as
 * errorMessage.
 */
package com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails

import com.google.gson.annotations.SerializedName

data class InvoiceBillDateChangeDetailsResponse(
    @SerializedName("Data")
    val data: InvoiceBillDateChangeDetailsData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
) {
    /**
     * Not stored; each read returns message itself.
     */
    val errorMessage: String? get() = message
}
