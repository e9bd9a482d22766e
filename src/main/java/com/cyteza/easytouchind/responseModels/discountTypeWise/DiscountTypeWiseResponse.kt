/*
 * Gson envelope pairing discount Data with a success flag and message; unannotated Message keys on
 * its own name.
 */
package com.cyteza.easytouchind.responseModels.discountTypeWise

import com.google.gson.annotations.SerializedName

data class DiscountTypeWiseResponse(
    @SerializedName("Data")
    val data: Data,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    val Message: String
)
