package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import java.io.Serializable

/**
 * Gson matches JSON keys to these property names as written, so renaming one silently drops its
 * value. Gson can leave non-null types null when a key is absent. Any fields get whatever Gson
 * parses. Java serialization throws NotSerializableException if a runtime value, including a
 * CommonModel, is not Serializable. The var fields stay editable after parsing.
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
) : Serializable
