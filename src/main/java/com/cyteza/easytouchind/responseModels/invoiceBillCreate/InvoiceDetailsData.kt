/*
 * Holds the lookup lists, company settings and feature flags a server JSON response supplies when
 * an invoice or bill is created. Gson maps each JSON key to the constructor property of the same
 * PascalCase name, and only ChargeTypeList names its key explicitly. The lower-camel getters below
 * pass values straight through and store nothing of their own. Serializable lets an instance go
 * through Java serialization, which succeeds only if every list element and every Any value is
 * serializable too.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import java.io.Serializable

/**
 * Gson fills these fields by reflection, so Kotlin's non-null types are not checked: a key missing
 * from the JSON leaves a List or String null, and an Int or Boolean 0 or false. An Any field gets
 * whatever Gson makes of the JSON value, such as null, a String, a map or a list, and a number
 * like 5 arrives as the Double 5.0.
 */
data class InvoiceDetailsData(
    val AccountCodeList: List<CommonModel>,
    val BankAccountList: List<CommonModel>,
    val BarcodeType: Any,
    val BatchNo: Any,
    val BatchNoId: Any,
    val BatchNoList: List<CommonModel>,
    val CheckIsStockItem: Any,
    val ClsQty: Any,
    val CompanyCurrencyId: Int,
    val CompanyCurrencySymbol: String?,
    val CountryList: List<CommonModel>,
    val CurrencyList: List<CommonModel>,
    val CustomerSupplierlist: List<CommonModel>,
    val DefaultDecimalDigit: String,
    val DefaultWarehouseId: Int,
    val Employeelist: Any,
    val ExpiryDate: Any,
    val ExpiryDateList: Any,
    val ExpiryMsg: Any,
    val ITCList: List<CommonModel>,
    val IsEnableBatchExpiry: Boolean,
    val IsEnableWarrantyPeriod: Boolean,
    val IsMultyCurrenctInvoice: Boolean,
    val IsMultyCurrencyEnable: Boolean,
    val IsProjectEnable: Boolean,
    val IsReverseChargeEnable: Boolean,
    val IsTaxApplicable: Boolean,
    val IsTrackingEnable: Boolean,
    val IsVatRegister: Boolean,
    val ItemList: List<CommonModel>,
    val ListWarehouseByClientId: List<CommonModel>,
    val ProjectList: List<CommonModel>,
    val ReasonTypeList: Any,
    val ReimburseProjectExpenselist: List<CommonModel>,
    val SchemeName: String,
    val SchemeRate: Double,
    val SerialNo: Any,
    val SerialNoId: Any,
    val SerialNoList: List<CommonModel>,
    val StateList: List<CommonModel>,
    val TDSAccountList: List<CommonModel>,
    val TaxName: String,
    val TaxRateList: List<CommonModel>,
    val TaxTypeList: List<CommonModel>,
    val TrackingList1: List<CommonModel>,
    val TrackingList2: List<CommonModel>,
    val VATTreatmentList: Any,
    val WarehouselistByItemId: Any,
    val AllocateToList: List<CommonModel>,
    var IsDisableTracking: Boolean?,
    var master_branch_id1: Int?,
    var master_branch_id2: Int?,
    var master_branch_name1: String?,
    var master_branch_name2: String?,
    @SerializedName("ChargeTypeList")
    var ChargeTypeList: List<CommonModel>
) : Serializable {
    // No @JvmName is needed here because the getter of IsVatRegister compiles to getIsVatRegister,
    // while this one compiles to isVatRegister.
    val isVatRegister: Boolean get() = IsVatRegister
    // Both DefaultDecimalDigit and this property would compile to getDefaultDecimalDigit, so
    // @JvmName renames this getter to avoid a JVM signature clash. The same holds for every
    // annotated getter below.
    val defaultDecimalDigit: String @JvmName("defaultDecimalDigit") get() = DefaultDecimalDigit
    val schemeName: String @JvmName("schemeName") get() = SchemeName
    val itemList: List<CommonModel> @JvmName("itemList") get() = ItemList
    val listWarehouseByClientId: List<CommonModel> @JvmName("listWarehouseByClientId") get() = ListWarehouseByClientId
    val taxRateList: List<CommonModel> @JvmName("taxRateList") get() = TaxRateList
    val accountCodeList: List<CommonModel> @JvmName("accountCodeList") get() = AccountCodeList
    val itcList: List<CommonModel> @JvmName("itcList") get() = ITCList
    val trackingList1: List<CommonModel> @JvmName("trackingList1") get() = TrackingList1
    val trackingList2: List<CommonModel> @JvmName("trackingList2") get() = TrackingList2
    val defaultWarehouseId: Int @JvmName("defaultWarehouseId") get() = DefaultWarehouseId
    val countryList: List<CommonModel> @JvmName("countryList") get() = CountryList
    val stateList: List<CommonModel> @JvmName("stateList") get() = StateList
    // Nullable like its source, so callers must handle a missing currency symbol.
    val companyCurrencySymbol: String? @JvmName("companyCurrencySymbol") get() = CompanyCurrencySymbol
    val customerSupplierlist: List<CommonModel> @JvmName("customerSupplierlist") get() = CustomerSupplierlist
    val taxTypeList: List<CommonModel> @JvmName("taxTypeList") get() = TaxTypeList
    val currencyList: List<CommonModel> @JvmName("currencyList") get() = CurrencyList
    val projectList: List<CommonModel> @JvmName("projectList") get() = ProjectList
    val allocateToList: List<CommonModel> @JvmName("allocateToList") get() = AllocateToList
    // The getter runs on each call, so it returns the list most recently assigned to
    // ChargeTypeList.
    val chargeTypeList: List<CommonModel> @JvmName("chargeTypeList") get() = ChargeTypeList
    val reimburseProjectExpenselist: List<CommonModel> @JvmName("reimburseProjectExpenselist") get() = ReimburseProjectExpenselist
    val companyCurrencyId: Int @JvmName("companyCurrencyId") get() = CompanyCurrencyId
    // IsDisableTracking is a var, so this reads its current value, which may be null.
    val isDisableTracking: Boolean? get() = IsDisableTracking
    val isTrackingEnable: Boolean get() = IsTrackingEnable
    val isMultyCurrenctInvoice: Boolean get() = IsMultyCurrenctInvoice
    val isMultyCurrencyEnable: Boolean get() = IsMultyCurrencyEnable
    val isProjectEnable: Boolean get() = IsProjectEnable
}
