/*
 * Holds the inputs for a line-item calculation request as one object that Gson can map: header
 * settings, tax and discount options, charges and the list of line items. Callers fill its mutable
 * properties, and Gson writes each one under its SerializedName key. Because it implements
 * Serializable, the whole object can travel through Java serialization.
 */
package com.cyteza.easytouchind.requestModels.quotesPo.quotePOLineItemCalculation

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

/**
 * Properties without SerializedName, such as ClientId, IsReverseCharge, invoiceType and
 * TdsAccountNameId, are written by Gson under their Kotlin names, spelled exactly as declared.
 * currencyRate is typed Any?, so Gson emits whatever value is assigned, which is a number by
 * default. Java serialization of an instance also needs LineItemDetail and CommonModel to be
 * Serializable, because lists of them are fields.
 */
data class  QuotePOLineItemCalculationRequest(
    @SerializedName("AuthenticationCode")
    var authenticationCode: String? = "",
    var ClientId: String? = "",
    @SerializedName("CurrencyClientId")
    var currencyClientId: String? = "",
    @SerializedName("CurrencyRate")
    var currencyRate:  Any? = 0,
    @SerializedName("CustomerGSTIN")
    var customerGSTIN: String? = "",
    @SerializedName("ExclusiveInclusiveTypeId")
    var exclusiveInclusiveTypeId: String? = "",
    @SerializedName("InvoiceDate")
    var invoiceDate: String? = "",
    val IsReverseCharge:Boolean?=false,
    @SerializedName("IsVatEnable")
    var isVatEnable: Boolean? = true,
    @SerializedName("LineItemDetails")
    var lineItemDetails: List<LineItemDetail> = emptyList(),
    @SerializedName("PageMode")
    var pageMode: Int? = 0,
    @SerializedName("PlaceOfSupply")
    var placeOfSupply: String? = "",
    @SerializedName("TdsPercentage")
    var tdsPercentage: String? = "",
    var invoiceType: Int? = 1,
    @SerializedName("IsItemWIseDiscount")
    var isItemWIseDiscount: Boolean? = false,
    @SerializedName("IsTDS")
    var isTDS:Int =0,
    @SerializedName("RoundOff")
    var roundOff:String="",
    @SerializedName("DiscountTypeList") var DiscountTypeList: List<CommonModel>? = emptyList(),
    @SerializedName("DiscountType") var DiscountType: String? = "1",
    var InvoiceDiscountTypeList: List<CommonModel>? = emptyList(),
    @SerializedName("InvoiceDiscountType")
    var invoiceDiscountType:String="",
    var TDSAccountList: List<CommonModel>? = emptyList(),
    var TdsAccountNameId: String? = "",
    @SerializedName("InvoiceDiscountPercentage")
    var invoiceDiscountPercentage:String?="",
    @SerializedName("ChargeAmount")
    var chargeAmount:String="",
    @SerializedName("ChargeType")
    var chargeType:String=""
): Serializable
