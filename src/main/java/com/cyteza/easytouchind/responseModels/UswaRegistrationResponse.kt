package com.cyteza.easytouchind.responseModels

/**
 * Property names are unannotated, so they must match the JSON keys exactly.
 */
data class UswaRegistrationResponse(
    val Data: String,
    val IsSuccess: Boolean,
    val Message: String,
    val StatusCode: Int
)
