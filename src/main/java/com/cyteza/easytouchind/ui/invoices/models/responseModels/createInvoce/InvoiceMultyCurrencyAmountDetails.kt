/*
 * Carries the per-currency amount totals of a create-invoice response, mapped by Gson from the
 * JSON keys named in SerializedName.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName

/**
 * Amounts are kept as text, so a JSON number such as 12.5 arrives as "12.5" and must be parsed
 * before any arithmetic. currencySymbol is Any and takes whatever JSON type is sent.
 */
data class InvoiceMultyCurrencyAmountDetails(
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
