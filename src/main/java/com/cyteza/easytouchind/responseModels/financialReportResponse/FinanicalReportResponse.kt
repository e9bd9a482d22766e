package com.cyteza.easytouchind.responseModels.financialReportResponse

/**
 * All fields are nullable, so IsSuccess can be null as well as false.
 */
data class FinanicalReportResponse(
    val Data: Data?,
    val IsSuccess: Boolean?,
    val Message: String?
)
