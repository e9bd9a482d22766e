/*
 * Holds the list call's response envelope: the payload, a success flag and a message.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName

data class QuotesPoListResponse(
    @SerializedName("Data")
    val data: QuotesPoListData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
