/*
 * Holds one page of a company listing as Gson reads it: paging and count fields, a permission
 * object and the page's CompanyRecord rows.
 */
package com.cyteza.easytouchind.responseModels.companyList

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for omitted keys; an explicit JSON null still sets null.
 */
data class CompanyListData(
    @SerializedName("Active")
    val active: Int? = 0,
    @SerializedName("InActive")
    val inActive: Int? = 0,
    @SerializedName("IsUk")
    val isUk: Boolean? = false,
    @SerializedName("PageNumber")
    val pageNumber: Int? = 0,
    @SerializedName("PageSize")
    val pageSize: Int? = 0,
    @SerializedName("Permission")
    val permission: Permission? = null,
    @SerializedName("RecordCount")
    val recordCount: Int? = 0,
    @SerializedName("RecordList")
    val recordList: List<CompanyRecord>? = listOf(),
    @SerializedName("TotalCount")
    val totalCount: Int? = 0
)
