/*
 * Models one subscription package as Gson reads it from the plan list. The annotated fields take
 * their JSON keys. The last six fields have no annotation, so Gson matches them by property name.
 * Serializable lets the whole object be written with Java serialization.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Gson fills these fields without running this constructor, so missing keys leave them null and
 * selectedYears misses its "" default. packageName is Any, so it keeps whatever JSON type arrives.
 */
data class Package(
    @SerializedName("CurrencySymbol")
    var currencySymbol: String,
    @SerializedName("IconName")
    var iconName: String,
    @SerializedName("ModuleId")
    var moduleId: Int,
    @SerializedName("ModuleName")
    var moduleName: String,
    @SerializedName("MonthlyRate")
    var monthlyRate: Float,
    @SerializedName("PackageName")
    var packageName: Any,
    @SerializedName("ResellerAccountantPlanId")
    var resellerAccountantPlanId: Int,
    @SerializedName("ResellerPlanId")
    var resellerPlanId: Int,
    @SerializedName("SubscribedYear")
    var subscribedYear: Int,
    @SerializedName("YearlyRate")
    var yearlyRate: Float,
    @SerializedName("IsCurrentPackage")
    var isCurrentPackage: Int,
    @SerializedName("PreviouspackPrice")
    var previouspackPrice: Float,
    var paidAmount: Float,
    var promoCode: String,
    var selectedYears: String = "",
    var isFromUpgrade: String,
    var isUpgrade: Boolean,
    var isRenew: Boolean
) : BaseData, Serializable {

}
