/*
 * Gson parses the bank-list JSON into this envelope: a success flag, a message and the
 * BankListData payload.
 */
package com.cyteza.easytouchind.responseModels.bankList

import com.google.gson.annotations.SerializedName

data class BankListResponse(
    @SerializedName("Data")
    val `data`: BankListData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
