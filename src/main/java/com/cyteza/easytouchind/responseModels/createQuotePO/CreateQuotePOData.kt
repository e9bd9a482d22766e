/*
 * Holds the create-quote-PO payload that Gson fills from JSON: boolean flags, integer rate and
 * supply IDs, strings, a list of tax amounts and four nested quote objects. Each @SerializedName
 * maps a capitalized JSON key onto a camel-case property. Every property has an initializer, so
 * Kotlin gives the class a no-argument constructor. Gson calls that constructor, so a key missing
 * from the JSON keeps the default set here.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

class CreateQuotePOData {

    @SerializedName("ShowCess")
    var showCess: Boolean = false

    @SerializedName("AddDueDays")
    var addDueDays: Int = 0

    @SerializedName("DefaultTaxRateId")
    var defaultTaxRateId: Int = 0

    @SerializedName("IsPlaceOfSupplyDisable")
    var isPlaceOfSupplyDisable: Boolean = false

    @SerializedName("IsReverseCharge")
    var isReverseCharge: Boolean = false

    @SerializedName("IsTaxEnable")
    var isTaxEnable: Boolean = false

    @SerializedName("IsUk")
    var isUk: Boolean = false

    @SerializedName("IsVatEnable")
    var isVatEnable: Boolean = false

    @SerializedName("IsVatMarginEnable")
    var isVatMarginEnable: Boolean = false

    @SerializedName("PlaceOfSupply")
    var placeOfSupply: Int = 0

    /**
     * The four nested objects default to null, so a response without these keys leaves them null
     * and readers must check before use.
     */
    @SerializedName("QuoteAmountDetails")
    var quoteAmountDetails: QuoteAmountDetails? = null

    @SerializedName("QuoteDetails")
    var quoteDetails: QuoteDetails? = null

    @SerializedName("QuoteDetailsData")
    var quoteDetailsData: QuoteDetailsData? = null

    @SerializedName("QuoteMultyCurrencyAmountDetails")
    var quoteMultyCurrencyAmountDetails: QuoteMultyCurrencyAmountDetails? = null

    @SerializedName("ShowGSTIN")
    var showGSTIN: Boolean = false

    @SerializedName("ShowIsReverseCharge")
    var showIsReverseCharge: Boolean = false

    @SerializedName("ShowPlaceOfSupply")
    var showPlaceOfSupply: Boolean = false

    @SerializedName("TaxRateId")
    var taxRateId: Int = 0

    @SerializedName("ZeroTaxRateId")
    var zeroTaxRateId: Int = 0

    /**
     * The string fields start as empty strings, so an absent key yields "" rather than null.
     */
    @SerializedName("ClientQuoteNumber")
    var clientQuoteNumber: String = ""

    /**
     * Elements are typed Any, so Gson turns each JSON object element into a LinkedTreeMap and each
     * number into a Double, not a model class.
     */
    @SerializedName("TaxAmountDetails")
    var taxAmountDetails: List<Any> = ArrayList()

    @SerializedName("TaxName")
    var taxName: String = ""

    @SerializedName("ValidationMessage")
    var validationMessage: String = ""

    @SerializedName("UserCountryId")
    var userCountryId: String = ""

    // Serialized under its field name, so the JSON key is "IsReimburseProjectExpense"
    var IsReimburseProjectExpense: Boolean? = false
}
