package com.cyteza.easytouchind.responseModels.gstResponse

/**
 * Keys match property names; a reflective parser can still leave Data null.
 */
data class GstResponse(
    val Data: GstData,
    val IsSuccess: Boolean,
    val Message: String
)
