package com.cyteza.easytouchind.responseModels.periodResponse

/**
 * These property names are the JSON keys as sent, so renaming any of them breaks parsing.
 */
data class PeriodResponse(
    val Data: PeriodData,
    val IsSuccess: Boolean,
    val Message: String
)
