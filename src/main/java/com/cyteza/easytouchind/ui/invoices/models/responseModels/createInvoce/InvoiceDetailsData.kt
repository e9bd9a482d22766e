/*
 * Describes the invoice details payload that Gson fills from a JSON response. It holds lists of
 * CommonModel entries (accounts, bank accounts, items, warehouses, projects, taxes, tracking,
 * states, countries, currencies) beside boolean feature switches and company currency, tax and
 * scheme settings. Every property is a mutable var, so callers can change the lists and flags in
 * place after parsing. No methods are declared; behaviour comes only from the data class and from
 * Gson's field mapping.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Each annotated property is read from the JSON key given in its SerializedName. TrackingId1,
 * TrackingId2 and the master_branch properties have no annotation, so they match keys spelled
 * exactly like their Kotlin names. Gson fills properties typed Any with its generic types: a JSON
 * object becomes a LinkedTreeMap, an array an ArrayList, and a number a Double. This class has no
 * no-argument constructor, so Gson allocates it without running the constructor. As a result, the
 * "" defaults are not applied, and a missing key leaves even a non-null property null. The
 * generated copy() is shallow, so a copy shares the same MutableList instances.
 */
data class InvoiceDetailsData(
    @SerializedName("AccountCodeList")
    var accountCodeList: MutableList<CommonModel>,
    @SerializedName("BankAccountList")
    var bankAccountList: MutableList<CommonModel>,
    @SerializedName("BarcodeType")
    var barcodeType: Any,
    @SerializedName("BatchNo")
    var batchNo: Any,
    @SerializedName("BatchNoId")
    var batchNoId: Any,
    @SerializedName("BatchNoList")
    var batchNoList: MutableList<CommonModel>,
    @SerializedName("CheckIsStockItem")
    var checkIsStockItem: Any,
    @SerializedName("ClsQty")
    var clsQty: Any,
    @SerializedName("CompanyCurrencyId")
    var companyCurrencyId: Int,
    @SerializedName("CompanyCurrencySymbol")
    var companyCurrencySymbol: String,
    @SerializedName("CountryList")
    var countryList: MutableList<CommonModel>,
    @SerializedName("CurrencyList")
    var currencyList: MutableList<CommonModel>,
    @SerializedName("CustomerSupplierlist")
    var customerSupplierlist: MutableList<CommonModel>,
    @SerializedName("DefaultDecimalDigit")
    var defaultDecimalDigit: String,
    @SerializedName("DefaultWarehouseId")
    var defaultWarehouseId: Int,
    @SerializedName("Employeelist")
    var employeelist: Any,
    @SerializedName("ExpiryDate")
    var expiryDate: Any,
    @SerializedName("ExpiryDateList")
    var expiryDateList: Any,
    @SerializedName("ExpiryMsg")
    var expiryMsg: Any,
    @SerializedName("ITCList")
    var iTCList: Any,
    @SerializedName("IsEnableBatchExpiry")
    var isEnableBatchExpiry: Boolean,
    @SerializedName("IsEnableWarrantyPeriod")
    var isEnableWarrantyPeriod: Boolean,
    @SerializedName("IsMultyCurrenctInvoice")
    var isMultyCurrenctInvoice: Boolean,
    @SerializedName("IsMultyCurrencyEnable")
    var isMultyCurrencyEnable: Boolean,
    @SerializedName("IsProjectEnable")
    var isProjectEnable: Boolean,
    @SerializedName("IsReverseChargeEnable")
    var isReverseChargeEnable: Boolean,
    @SerializedName("IsTaxApplicable")
    var isTaxApplicable: Boolean,
    @SerializedName("IsTrackingEnable")
    var isTrackingEnable: Boolean,
    @SerializedName("IsVatRegister")
    var isVatRegister: Boolean,
    @SerializedName("ItemList")
    var itemList: MutableList<CommonModel>,
    @SerializedName("ListWarehouseByClientId")
    var listWarehouseByClientId: MutableList<CommonModel>,
    @SerializedName("ProjectList")
    var projectList: MutableList<CommonModel>,
    @SerializedName("ReasonTypeList")
    var reasonTypeList: MutableList<CommonModel>,
    @SerializedName("ReimburseProjectExpenselist")
    var reimburseProjectExpenselist: MutableList<CommonModel>,
    @SerializedName("SchemeName")
    var schemeName: String,
    @SerializedName("SchemeRate")
    var schemeRate: Double,
    @SerializedName("SerialNo")
    var serialNo: Any,
    @SerializedName("SerialNoId")
    var serialNoId: Any,
    @SerializedName("SerialNoList")
    var serialNoList: MutableList<CommonModel>,
    @SerializedName("StateList")
    var stateList: MutableList<CommonModel>,
    @SerializedName("TDSAccountList")
    var tDSAccountList: Any,
    @SerializedName("TaxName")
    var taxName: String,
    @SerializedName("TaxRateList")
    var taxRateList: MutableList<CommonModel>,
    @SerializedName("TaxTypeList")
    var taxTypeList: MutableList<CommonModel>,
    @SerializedName("TrackingList1")
    var trackingList1: MutableList<CommonModel>,
    @SerializedName("TrackingList2")
    var trackingList2: MutableList<CommonModel>,
    @SerializedName("VATTreatmentList")
    var vATTreatmentList: Any,
    @SerializedName("WarehouselistByItemId")
    var warehouselistByItemId: Any,
    @SerializedName("AllocateToList")
    var allocateToList: MutableList<CommonModel>,
    @SerializedName("ChargeTypeList")
    var chargeTypeList: MutableList<CommonModel>,
    var TrackingId1: String? = "",
    var TrackingId2: String? = "",
    @SerializedName("IsDisableTracking")
    var isDisableTracking: Boolean?,
    var master_branch_id1: Int?,
    var master_branch_id2: Int?,
    var master_branch_name1: String?,
    var master_branch_name2: String?
)
