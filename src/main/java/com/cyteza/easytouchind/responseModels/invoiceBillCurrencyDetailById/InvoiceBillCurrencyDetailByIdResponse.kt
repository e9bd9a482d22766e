/*
 * Gson wrapper for a currency detail reply. errorMessage hands back message unchanged, typed as
 * nullable for callers.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById

import com.google.gson.annotations.SerializedName

data class InvoiceBillCurrencyDetailByIdResponse(
    @SerializedName("Data")
    val data: InvoiceBillCurrencyDetailByIdData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
) {
    val errorMessage: String? get() = message
}
