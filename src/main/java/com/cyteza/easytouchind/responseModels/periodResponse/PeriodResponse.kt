/*
 * Top-level period response that Gson fills from the JSON keys Data, IsSuccess and Message.
 */
package com.cyteza.easytouchind.responseModels.periodResponse

import com.google.gson.annotations.SerializedName

/**
 * The period list is in data.periodsList.
 */
data class PeriodResponse(
    @SerializedName("Data")
    val data: PeriodData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
