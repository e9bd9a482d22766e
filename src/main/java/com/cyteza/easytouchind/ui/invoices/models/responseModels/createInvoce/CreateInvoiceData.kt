/*
 * Holds the create-invoice response payload as Gson maps it: nested invoice-details, amount and
 * multi-currency blocks, an embedded SaveInvoiceBillRequest, and tax, VAT, GSTIN, reverse-charge
 * and place-of-supply flags. The class has a no-arg constructor, so Gson runs the property
 * initializers first, and any key missing from the JSON keeps its declared default: 0, false,
 * empty string, null or an empty list.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest

class CreateInvoiceData {

    @SerializedName("AddDueDays")
    var addDueDays:Int = 0
    @SerializedName("TaxRateId")
    var taxRateId:Int = 0

    @SerializedName("UserCountryId")
    var userCountryId:String = ""


    /**
     * Nested objects stay null when the response omits them, so callers must null-check before
     * reading them.
     */
    @SerializedName("InvoiceDetailsData")
    var invoiceDetailsData:InvoiceDetailsData ?= null

    @SerializedName("InvoiceMultyCurrencyAmountDetails")
    var invoiceMultyCurrencyAmountDetails:InvoiceMultyCurrencyAmountDetails ?= null

    @SerializedName("InvoiceAmountDetails")
    var invoiceAmountDetails:InvoiceAmountDetails ?= null

    @SerializedName("TaxName")
    var taxName:String = ""

    @SerializedName("ShowCess")
    var showCess:Boolean = false

    @SerializedName("ZeroTaxRateId")
    var zeroTaxRateId:Int = 0

    @SerializedName("DefaultTaxRateId")
    var defaultTaxRateId:Int = 0

    @SerializedName("InvoiceDetails")
    var invoiceDetails:SaveInvoiceBillRequest?= null

    /**
     * The element type is Any, so Gson fills the list with its generic maps, lists, strings and
     * doubles rather than typed objects.
     */
    @SerializedName("TaxAmountDetails")
    var taxAmountDetails:List<Any> = mutableListOf()

    @SerializedName("IsTaxEnable")
    var isTaxEnable:Boolean = false

    @SerializedName("IsVatEnable")
    var isVatEnable:Boolean = false

    @SerializedName("IsVatMarginEnable")
    var isVatMarginEnable:Boolean = false

    @SerializedName("ValidationMessage")
    var validationMessage:String = ""

    @SerializedName("IsUk")
    var isUk:Boolean = false

    @SerializedName("ShowGSTIN")
    var showGSTIN:Boolean = false

    @SerializedName("IsReverseCharge")
    var isReverseCharge:Boolean = false

    @SerializedName("ShowIsReverseCharge")
    var showIsReverseCharge:Boolean = false

    @SerializedName("ShowPlaceOfSupply")
    var showPlaceOfSupply:Boolean = false

    @SerializedName("ShowPlaceOfSupplyText")
    var showPlaceOfSupplyText:Boolean = false

    @SerializedName("PlaceOfSupply")
    var placeOfSupply:Int = 0

    @SerializedName("IsPlaceOfSupplyDisable")
    var isPlaceOfSupplyDisable:Boolean = false

    @SerializedName("ClientInvoiceNumber")
    var clientInvoiceNumber:String = ""

}
