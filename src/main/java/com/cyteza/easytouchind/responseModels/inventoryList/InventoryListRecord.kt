package com.cyteza.easytouchind.responseModels.inventoryList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Serializable means every field type must stay serializable. Stock figures arrive as strings, so
 * callers must parse them before doing arithmetic.
 */
data class InventoryListRecord(
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("CurrentStock")
    val currentStock: String,
    @SerializedName("CurrentStockValue")
    val currentStockValue: String,
    @SerializedName("IsStockManage")
    val isStockManage: Boolean,
    @SerializedName("ItemDescription")
    val itemDescription: String,
    @SerializedName("ItemId")
    val itemId: Int,
    @SerializedName("ItemImage")
    val itemImage: String,
    @SerializedName("ItemName")
    val itemName: String
) : Serializable, BaseData
