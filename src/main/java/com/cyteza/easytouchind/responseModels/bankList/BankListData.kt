/*
 * Holds the Data payload of a bank-list response: a permission, the bank records and a site name.
 */
package com.cyteza.easytouchind.responseModels.bankList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson uses it.
 * Keys missing from the JSON keep these defaults.
 */
data class BankListData(
    @SerializedName("Permission")
    val permission: Permission? = null,
    @SerializedName("RecordList")
    val recordList: List<BankListRecord> = emptyList(),
    @SerializedName("SiteName")
    val siteName: String? = ""
)
