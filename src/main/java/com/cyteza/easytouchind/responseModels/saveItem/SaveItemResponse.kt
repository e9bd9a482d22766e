/*
 * Save-item result: only a success flag and the server message, with no payload.
 */
package com.cyteza.easytouchind.responseModels.saveItem

import com.google.gson.annotations.SerializedName

data class SaveItemResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
