/*
 * Wraps a ReportData payload in the response envelope Gson parses, with a success flag and a
 * message.
 */
package com.cyteza.easytouchind.responseModels.reportData

import com.google.gson.annotations.SerializedName

data class ReportResponse(
    @SerializedName("Data")
    val data: ReportData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
