package com.cyteza.easytouchind.responseModels.financialReportResponse

/**
 * Both dates are nullable Strings, and no format or parsing is applied here.
 */
data class Data(
    val FromDate: String?,
    val ToDate: String?
)
