/*
 * Holds a bill's amounts in a foreign currency as strings, together with the currency symbol.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

data class InvoiceBillMultyCurrenctAmountDetails(
    @SerializedName("CessAmount")
    val cessAmount: String,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("DiscountAmount")
    val discountAmount: String,
    @SerializedName("NetAmount")
    val netAmount: String,
    val OutstandingAmount: String,
    val PaymentAmount: String,
    @SerializedName("TDSAmount")
    val tdsAmount: String,
    @SerializedName("TaxAmount")
    val taxAmount: String,
    @SerializedName("TotalAmount")
    val totalAmount: String,
    val WrittenOffAmount: String,
    @SerializedName("RoundOff")
    val roundOff: String,
    @SerializedName("ChargeAmount")
    val chargeAmount: String
)
