package com.cyteza.easytouchind.responseModels.reportData

/**
 * Wraps ReportData with a success flag and message; all three are non-nullable types.
 */
data class ReportResponse(
    val Data: ReportData,
    val IsSuccess: Boolean,
    val Message: String
)
