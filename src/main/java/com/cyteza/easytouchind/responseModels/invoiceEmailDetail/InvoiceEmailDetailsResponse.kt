/*
 * Pairs the email details payload under Data with the IsSuccess flag and Message text from the
 * same JSON object.
 */
package com.cyteza.easytouchind.responseModels.invoiceEmailDetail

import com.google.gson.annotations.SerializedName

data class InvoiceEmailDetailsResponse(
    @SerializedName("Data")
    val data: InvoiceEmailDetailsData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
