/*
 * Holds the comparison-by-periods settings that Gson parses: the selected compare-to value, month
 * and periods value, beside the compare-to and month choice lists.
 */
package com.cyteza.easytouchind.responseModels.reportData

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.annotations.SerializedName

data class ComparisonByPeriodsList(
    @SerializedName("CompareTo")
    val compareTo: Int,
    val CompareToList: List<CommonModel>,
    @SerializedName("Month")
    val month: String,
    val MonthList: List<CommonModel>,
    @SerializedName("Periods")
    val periods: Int
)
