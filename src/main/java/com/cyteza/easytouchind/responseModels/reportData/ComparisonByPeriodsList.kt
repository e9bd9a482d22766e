package com.cyteza.easytouchind.responseModels.reportData

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Holds the selected CompareTo, Month and Periods values alongside their CommonModel option lists.
 */
data class ComparisonByPeriodsList(
    val CompareTo: Int,
    val CompareToList: List<CommonModel>,
    val Month: String,
    val MonthList: List<CommonModel>,
    val Periods: Int
)
