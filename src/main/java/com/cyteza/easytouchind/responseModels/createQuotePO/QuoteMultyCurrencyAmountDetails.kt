/*
 * Holds one set of quote amounts that Gson fills from JSON, with each property bound to the key
 * named in its SerializedName annotation.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

/**
 * Amounts stay as Strings, so any sum or comparison must parse them first; currencySymbol is typed
 * Any, so Gson yields whatever JSON type arrives, such as a string or a number.
 */
data class QuoteMultyCurrencyAmountDetails(
    @SerializedName("CessAmount")
    var cessAmount: String,
    @SerializedName("CurrencySymbol")
    var currencySymbol: Any,
    @SerializedName("DiscountAmount")
    var discountAmount: String,
    @SerializedName("NetAmount")
    var netAmount: String,
    @SerializedName("OutstandingAmount")
    var outstandingAmount: String,
    @SerializedName("PaymentAmount")
    var paymentAmount: String,
    @SerializedName("TDSAmount")
    var tDSAmount: String,
    @SerializedName("TaxAmount")
    var taxAmount: String,
    @SerializedName("TotalAmount")
    var totalAmount: String,
    @SerializedName("WrittenOffAmount")
    var writtenOffAmount: String
)
