package com.cyteza.easytouchind.responseModels.discountTypeWise

/**
 * Every field is non-null, unlike the other response wrappers in these packages.
 */
data class DiscountTypeWiseResponse(
    val Data: Data,
    val IsSuccess: Boolean,
    val Message: String
)
