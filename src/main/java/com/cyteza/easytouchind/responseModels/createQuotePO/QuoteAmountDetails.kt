/*
 * Carries a quote's money figures as Gson maps them from the capitalized JSON keys. Every amount
 * stays an unparsed String, while the currency symbol is typed Any so that it accepts any JSON
 * value type.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave a field null when its key is absent, even though the fields are declared
 * non-null.
 */
data class QuoteAmountDetails(
    @SerializedName("CessAmount")
    var cessAmount: String,
    @SerializedName("CurrencySymbol")
    var currencySymbol: Any,
    @SerializedName("DiscountAmount")
    var discountAmount: String,
    @SerializedName("DiscountPercentage")
    var discountPercentage: String,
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
    @SerializedName("TotalDiscount")
    var totalDiscount: String,
    @SerializedName("WrittenOffAmount")
    var writtenOffAmount: String
)
