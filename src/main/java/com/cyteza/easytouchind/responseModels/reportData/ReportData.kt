/*
 * Holds the report screen's setup data as Gson reads it from JSON. It carries choice lists for
 * compare-to, months, periods and two master-branch categories, along with the date range, a
 * tracking flag and a permission object.
 */
package com.cyteza.easytouchind.responseModels.reportData

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

data class ReportData(
    @SerializedName("CompareToList")
    val compareToList: List<CommonModel>,
    @SerializedName("ComparisonByPeriodsList")
    val comparisonByPeriodsList: ComparisonByPeriodsList,
    val FromDate: String,
    @SerializedName("IsTrackingEnable")
    val isTrackingEnable: Boolean,
    @SerializedName("MasterBranchName1")
    val masterBranchName1: String,
    @SerializedName("MasterBranchName2")
    val masterBranchName2: String,
    @SerializedName("Masterbranchcategorylist1")
    val masterbranchcategorylist1: List<CommonModel>,
    @SerializedName("Masterbranchcategorylist2")
    val masterbranchcategorylist2: List<CommonModel>,
    @SerializedName("MonthList")
    val monthList: List<CommonModel>,
    @SerializedName("PeriodList")
    val periodList: List<CommonModel>,
    val ToDate: String,
    @SerializedName("Permission")
    val permission: Permission
)
