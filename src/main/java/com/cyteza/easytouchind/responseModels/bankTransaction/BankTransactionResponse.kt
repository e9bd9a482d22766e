/*
 * Wraps a bank transaction reply in a success flag, a message and the data payload, all mapped by
 * Gson.
 */
package com.cyteza.easytouchind.responseModels.bankTransaction

import com.google.gson.annotations.SerializedName

data class BankTransactionResponse(
    @SerializedName("Data")
    val data: BankTransactionData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
