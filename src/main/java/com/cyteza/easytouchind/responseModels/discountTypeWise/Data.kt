/*
 * Gson model holding a customer discount amount, kept as raw text.
 */
package com.cyteza.easytouchind.responseModels.discountTypeWise

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("CustomerDiscountAmount")
    val customerDiscountAmount: String
)
