/*
 * One page of inventory results, with paging fields, a total count, permissions and the records.
 */
package com.cyteza.easytouchind.responseModels.inventoryList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a JSON key that is absent keeps its default, for example an
 * empty records list.
 */
data class InventoryListData(
    @SerializedName("PageNumber")
    val pageNumber: Int? = 0,
    @SerializedName("PageSize")
    val pageSize: Int? = 0,
    @SerializedName("Permission")
    val permission: Permission? = null,
    @SerializedName("RecordCount")
    val totalRecords: Int? = 0,
    @SerializedName("RecordList") val records: List<InventoryListRecord> = emptyList()
)
