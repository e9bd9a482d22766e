package com.cyteza.easytouchind.responseModels.reportData

import com.cyteza.easytouchind.responseModels.invoicebillList.Permission
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * CompareToList and MonthList exist both here and inside ComparisonByPeriodsList as separate
 * properties; branch names and category lists come in numbered pairs.
 */
data class ReportData(
    val CompareToList: List<CommonModel>,
    val ComparisonByPeriodsList: ComparisonByPeriodsList,
    val FromDate: String,
    val IsTrackingEnable: Boolean,
    val MasterBranchName1: String,
    val MasterBranchName2: String,
    val Masterbranchcategorylist1: List<CommonModel>,
    val Masterbranchcategorylist2: List<CommonModel>,
    val MonthList: List<CommonModel>,
    val PeriodList: List<CommonModel>,
    val ToDate: String,
    val Permission: Permission
)
