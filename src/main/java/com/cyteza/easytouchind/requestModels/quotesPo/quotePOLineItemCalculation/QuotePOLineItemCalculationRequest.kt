package com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

/**
 * Gson uses the property names as JSON keys, so renaming a field changes the request. Java
 * serialization writes every field, so LineItemDetail and CommonModel elements must be
 * Serializable or writing fails. IsReverseCharge is a val, so it is fixed at construction.
 */
data class  QuotePOLineItemCalculationRequest(
    var AuthenticationCode: String? = "",
    var ClientId: String? = "",
    var CurrencyClientId: String? = "",
    var CurrencyRate:  Any? = 0,
    var CustomerGSTIN: String? = "",
    var ExclusiveInclusiveTypeId: String? = "",
    var InvoiceDate: String? = "",
    val IsReverseCharge:Boolean?=false,
    var IsVatEnable: Boolean? = true,
    var LineItemDetails: List<LineItemDetail> = emptyList(),
    var PageMode: Int? = 0,
    var PlaceOfSupply: String? = "",
    var TdsPercentage: String? = "",
    var invoiceType: Int? = 1,
    var IsItemWIseDiscount: Boolean? = false,
    var IsTDS:Int =0,
    var RoundOff:String="",
    @SerializedName("DiscountTypeList") var DiscountTypeList: List<CommonModel>? = emptyList(),
    @SerializedName("DiscountType") var DiscountType: String? = "1",
    var InvoiceDiscountTypeList: List<CommonModel>? = emptyList(),
    var InvoiceDiscountType:String="",
    var TDSAccountList: List<CommonModel>? = emptyList(),
    var TdsAccountNameId: String? = "",
    var InvoiceDiscountPercentage:String?="",
    var ChargeAmount:String="",
    var ChargeType:String=""
): Serializable
