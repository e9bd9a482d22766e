package com.cyteza.easytouchind.responseModels.discountTypeWise

/**
 * The amount is a String, so callers must parse it before doing arithmetic.
 */
data class Data(
    val CustomerDiscountAmount: String
)
