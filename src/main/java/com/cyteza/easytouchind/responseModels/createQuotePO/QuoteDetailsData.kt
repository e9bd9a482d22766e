/*
 * Holds one decoded response of reference data for building a quote or purchase order. Most lists
 * are CommonModel entries, alongside currency, tax, scheme and branch values and on/off flags.
 * Gson fills each property from the JSON key named in its SerializedName annotation, so the Kotlin
 * names can be changed freely but those keys must match the server exactly, including odd casing
 * such as Employeelist.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Gson fills these fields by reflection rather than through this constructor, so a key missing
 * from the JSON leaves a reference property null and a number or flag at zero or false, whatever
 * the declared Kotlin type. The Any-typed fields come back as generic Gson structures (maps,
 * lists, doubles or strings), and callers must cast them themselves. DefaultDecimalDigit arrives
 * as a String, so it must be parsed before any use as a count.
 */
data class QuoteDetailsData(
    @SerializedName("AccountCodeList")
    var accountCodeList: List<CommonModel>,
    @SerializedName("BankAccountList")
    var bankAccountList: List<Any>,
    @SerializedName("CheckIsStockItem")
    var checkIsStockItem: Any,
    @SerializedName("CompanyCurrencyId")
    var companyCurrencyId: Int,
    @SerializedName("CompanyCurrencySymbol")
    var companyCurrencySymbol: String,
    @SerializedName("CountryList")
    var countryList: List<CommonModel>,
    @SerializedName("CurrencyList")
    var currencyList: List<CommonModel>,
    @SerializedName("CustomerSupplierlist")
    var customerSupplierlist: List<CommonModel>,
    @SerializedName("DefaultDecimalDigit")
    var defaultDecimalDigit: String,
    @SerializedName("Employeelist")
    var employeelist: Any,
    @SerializedName("IsDisableTracking")
    var isDisableTracking: Boolean,
    @SerializedName("IsMultyCurrenctQuote")
    var isMultyCurrenctQuote: Boolean,
    @SerializedName("IsMultyCurrencyEnable")
    var isMultyCurrencyEnable: Boolean,
    @SerializedName("IsProjectEnable")
    var isProjectEnable: Boolean,
    @SerializedName("IsTaxApplicable")
    var isTaxApplicable: Boolean,
    @SerializedName("IsTrackingEnable")
    var isTrackingEnable: Boolean,
    @SerializedName("IsVatRegister")
    var isVatRegister: Boolean,
    @SerializedName("ItemList")
    var itemList: List<CommonModel>,
    @SerializedName("master_branch_id1")
    var masterBranchId1: Int,
    @SerializedName("master_branch_id2")
    var masterBranchId2: Int,
    @SerializedName("master_branch_name1")
    var masterBranchName1: String,
    @SerializedName("master_branch_name2")
    var masterBranchName2: String,
    @SerializedName("ProjectList")
    var projectList: ArrayList<CommonModel>,
    @SerializedName("SchemeName")
    var schemeName: String,
    @SerializedName("SchemeRate")
    var schemeRate: Double,
    @SerializedName("StateList")
    var stateList: List<CommonModel>,
    @SerializedName("TaxName")
    var taxName: String,
    @SerializedName("TaxRateList")
    var taxRateList: List<CommonModel>,
    @SerializedName("TaxTypeList")
    var taxTypeList: List<CommonModel>,
    @SerializedName("TrackingList1")
    var trackingList1: List<CommonModel>,
    @SerializedName("TrackingList2")
    var trackingList2: List<CommonModel>,
    @SerializedName("VATTreatmentList")
    var vATTreatmentList: Any ,
    @SerializedName("POcustomerlist")
    var POcustomerlist: List<CommonModel>,
    @SerializedName("ReimburseProjectExpenselist")
    val reimburseProjectExpenselist:List<CommonModel>
)
