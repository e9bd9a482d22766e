/*
 * Gson envelope for the report's date range; every field is nullable, so absent keys deserialize
 * as null.
 */
package com.cyteza.easytouchind.responseModels.financialReportResponse

import com.google.gson.annotations.SerializedName

data class FinanicalReportResponse(
    @SerializedName("Data")
    val data: Data?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("Message")
    val message: String?
)
