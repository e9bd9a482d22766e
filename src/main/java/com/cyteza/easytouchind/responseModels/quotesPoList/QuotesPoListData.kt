/*
 * Holds one page of list results: the records and their totals, paging and count numbers, the
 * customer-supplier option list, the Permission flags, and a locking message. Gson fills each
 * property from the JSON key in its annotation; the key RecordList fills records.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor; JSON keys that are
 * absent keep these defaults, and permission and recordTotals stay null.
 */
data class QuotesPoListData(
    @SerializedName("CustomerSupplierList") val customerSupplierList: List<CustomerSupplier> = emptyList(),
    @SerializedName("IsUk") val isUk: Boolean = false,
    @SerializedName("LockedByAccountantMessage") val lockedByAccountantMessage: String = "",
    @SerializedName("PageNumber") val pageNumber: Int = 0,
    @SerializedName("PageSize") val pageSize: Int = 0,
    @SerializedName("Permission") val permission: Permission? = null,
    @SerializedName("RecordCount") val recordCount: Int = 0,
    @SerializedName("RecordList") val records: List<QuotesPoListRecord> = emptyList(),
    @SerializedName("RecordTotals") val recordTotals: RecordTotals? = null
)
