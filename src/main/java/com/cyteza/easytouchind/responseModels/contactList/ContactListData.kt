/*
 * Holds one page of contact records with its paging counts and permission flags, as read from JSON
 * keys.
 */
package com.cyteza.easytouchind.responseModels.contactList

import com.google.gson.annotations.SerializedName

data class ContactListData(
    @SerializedName("PageNumber") val pageNumber: Int? = 0,
    @SerializedName("PageSize") val pageSize: Int? = 0,
    @SerializedName("Permission") val permission: Permission? = null,
    @SerializedName("RecordCount") val recordCount: Int? = 0,
    @SerializedName("RecordList") val recordList: List<ContactRecord>? = emptyList()
)
