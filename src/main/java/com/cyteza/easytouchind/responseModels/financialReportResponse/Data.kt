/*
 * Gson model of a report's date range; both dates stay unparsed, nullable strings.
 */
package com.cyteza.easytouchind.responseModels.financialReportResponse

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("FromDate")
    val fromDate: String?,
    @SerializedName("ToDate")
    val toDate: String?
)
