/*
 * One inventory item row as Gson reads it, with the stock figures kept as strings; it is Java
 * Serializable and also a BaseData.
 */
package com.cyteza.easytouchind.responseModels.inventoryList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin makes a no-arg constructor that Gson uses, and keys
 * absent from the JSON keep these defaults, such as 0 ids and empty strings.
 */
data class InventoryListRecord(
    @SerializedName("ClientId")
    val clientId: Int = 0,
    @SerializedName("CurrentStock")
    val currentStock: String = "",
    @SerializedName("CurrentStockValue")
    val currentStockValue: String = "",
    @SerializedName("IsStockManage")
    val isStockManage: Boolean = false,
    @SerializedName("ItemDescription")
    val itemDescription: String = "",
    @SerializedName("ItemId")
    val itemId: Int = 0,
    @SerializedName("ItemImage")
    val itemImage: String = "",
    @SerializedName("ItemName")
    val itemName: String = "",
    // Row marker (utils APPEND/LOADMORE) that the list screen adds; the server sends no such key.
    val type: Int = 0
) : Serializable, BaseData
