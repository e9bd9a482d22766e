/*
 * Top-level reply to a create-bank request, carrying a success flag, a message and the account
 * payload under Data.
 */
package com.cyteza.easytouchind.responseModels.createBank

import com.google.gson.annotations.SerializedName

data class CreateBankResponse(
    @SerializedName("Data")
    val `data`: CreateBankData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String,
)
