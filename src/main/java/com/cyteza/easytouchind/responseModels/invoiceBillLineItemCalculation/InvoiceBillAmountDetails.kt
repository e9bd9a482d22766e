/*
 * Carries the amount totals of an invoice or bill line-item calculation, with every figure as a
 * String that must be parsed before arithmetic. Most keys map through @SerializedName.
 * OutstandingAmount, PaymentAmount and WrittenOffAmount rely on their field names matching the
 * JSON keys under Gson's naming policy.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

data class InvoiceBillAmountDetails (
    @SerializedName("CessAmount")
    val cessAmount: String,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("DiscountAmount")
    val discountAmount: String,
    @SerializedName("DiscountPercentage")
    val discountPercentage: String,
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
    @SerializedName("TDSPercentage")
    val tdsPercentage: String,
    @SerializedName("ChargeAmount")
    val chargeAmount: String

):BaseData
