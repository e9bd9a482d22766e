/*
 * Envelope Gson builds from the dashboard reply: the payload under Data, plus the IsSuccess flag
 * and Message text.
 */
package com.cyteza.easytouchind.responseModels.dashboard

import com.google.gson.annotations.SerializedName

data class DashBoardResponse(
    @SerializedName("Data")
    val `data`: DashboardData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
