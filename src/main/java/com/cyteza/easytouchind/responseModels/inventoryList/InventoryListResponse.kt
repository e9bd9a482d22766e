/*
 * Gson envelope for the inventory list call: one InventoryListData page plus the success flag and
 * message.
 */
package com.cyteza.easytouchind.responseModels.inventoryList

import com.google.gson.annotations.SerializedName

data class InventoryListResponse(
    @SerializedName("Data")
    val data: InventoryListData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
