/*
 * Wraps the currency details payload together with the success flag and the message, each bound by
 * Gson to the JSON key named in its annotation.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails

import com.google.gson.annotations.SerializedName

data class InvoiceBillProjectCurrencyDetailsResponse(
    @SerializedName("Data")
    val data: InvoiceBillProjectCurrencyDetailsData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
