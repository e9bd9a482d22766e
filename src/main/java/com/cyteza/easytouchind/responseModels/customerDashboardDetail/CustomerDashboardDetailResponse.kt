/*
 * Wraps the customer dashboard reply: the payload under "Data", plus the server's success flag and
 * message.
 */
package com.cyteza.easytouchind.responseModels.customerDashboardDetail

import com.google.gson.annotations.SerializedName

data class CustomerDashboardDetailResponse(
    @SerializedName("Data")
    val `data`: CustomerDashboardData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
