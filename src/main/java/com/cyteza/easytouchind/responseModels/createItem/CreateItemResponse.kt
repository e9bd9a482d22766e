/*
 * Item-creation envelope; data is nullable, so callers must handle a missing payload.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName

data class CreateItemResponse(
    @SerializedName("Data")
    val data: Data?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
