/*
 * Wraps the quote or purchase-order detail in the server envelope: a success flag, a message and
 * the Data payload.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class QuotesPoDetailResponse(
    @SerializedName("Data")
    val data: QuotesPoDetailData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
) : BaseData, Serializable
