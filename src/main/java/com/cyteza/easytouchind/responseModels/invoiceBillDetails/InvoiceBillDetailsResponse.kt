/*
 * Wraps the details payload with a success flag and a message taken from the same JSON response.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class InvoiceBillDetailsResponse(
    @SerializedName("Data") val data: Data,
    @SerializedName("IsSuccess") val isSuccess: Boolean,
    @SerializedName("Message") val message: String
): Serializable
