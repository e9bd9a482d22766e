/*
 * Carries one invoice's amount figures under the reply's JSON key names, with every amount kept as
 * a String rather than as a number.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName

/**
 * CurrencySymbol is typed Any, so Gson fills it with whatever JSON value arrives, such as a
 * string, a number or null, and callers must check its type before using it as text.
 */
data class InvoiceAmountDetails(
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
    @SerializedName("WrittenOffAmount")
    var writtenOffAmount: String
)
