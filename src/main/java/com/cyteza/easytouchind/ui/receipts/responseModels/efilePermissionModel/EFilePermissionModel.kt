/*
 * Gson response shape: Data and IsSuccess match their JSON keys by property name, Message by
 * annotation.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels.efilePermissionModel

import com.google.gson.annotations.SerializedName

data class EFilePermissionModel(
    val Data: Data,
    val IsSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
