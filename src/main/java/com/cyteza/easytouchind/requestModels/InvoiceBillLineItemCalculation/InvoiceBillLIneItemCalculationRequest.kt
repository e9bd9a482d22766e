/*
 * Holds the inputs for an invoice or bill line-item calculation, and Gson writes them into a JSON
 * body. Fields with @SerializedName go out under the PascalCase keys shown. Fields without it,
 * such as ClientId, IsCopyToBill, isEditInvoice and TdsAccountNameId, go out under their Kotlin
 * names exactly as written.
 */
package com.cyteza.easytouchind.requestModels.InvoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

import java.io.Serializable

class InvoiceBillLIneItemCalculationRequest : Serializable, BaseData {
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""
    var ClientId: String = ""
    @SerializedName("CurrencyClientId")
    var currencyClientId: String = ""
    @SerializedName("CurrencyRate")
    var currencyRate: Any? = null
    @SerializedName("CustomerGSTIN")
    var customerGSTIN: String = ""
    @SerializedName("ExclusiveInclusiveTypeId")
    var exclusiveInclusiveTypeId: String = ""
    var IsCopyToBill = false
    @SerializedName("InvoiceDate")
    var invoiceDate: String = ""
    var IsReverseCharge = false
    @SerializedName("LineItemDetails")
    var lineItemDetails = emptyList<LineItemDetail>()
    @SerializedName("PageMode")
    var pageMode = 0
    @SerializedName("PlaceOfSupply")
    var placeOfSupply: String = ""
    @SerializedName("IsTDS")
    var isTDS = 0
    @SerializedName("TaxRateId")
    var taxRateId: Any? = null
    @SerializedName("TdsPercentage")
    var tdsPercentage: String = ""
    @SerializedName("IsVatEnable")
    var isVatEnable = true
    var isEditInvoice = false
    var onCustomerVatChange = false
    @SerializedName("IsItemWIseDiscount")
    var isItemWIseDiscount: Boolean? = false
    var TdsAccountNameId: String? = ""
    var invoiceType: Int = 0

    /**
     * The blank line below does not detach this annotation; it still names the next property.
     */
    @SerializedName("InvoiceDiscountPercentage")

    var invoiceDiscountPercentage: String? = ""
    @SerializedName("InvoiceDiscountType")
    var invoiceDiscountType: String? = ""
    @SerializedName("RoundOff")
    var roundOff: String = ""
    @SerializedName("ChargeAmount")
    var chargeAmount: String = ""
    @SerializedName("ChargeType")
    var chargeType: String = ""
}
