package com.cyteza.easytouchind.responseModels

/**
 * Data is the Data type holding PdfUrl; property names double as JSON keys.
 */
data class MultiplethemeResponse(
    val Data: Data,
    val IsSuccess: Boolean,
    val Message: String,
    val StatusCode: Int
)
