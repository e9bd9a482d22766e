/*
 * Gson maps one JSON block of invoice amounts, with its currency symbol, into this Serializable
 * record, keeping every amount as a String.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because the amounts are text, any sum or comparison must parse them first, and Gson reads JSON
 * number values into these fields in their string form.
 */
data class MultyCurrencyAmountDetails(
    @SerializedName("CessAmount")
    val cessAmount: String,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("DiscountAmount")
    val discountAmount: String,
    @SerializedName("NetAmount")
    val netAmount: String,
    @SerializedName("OutstandingAmount")
    val outstandingAmount: String,
    @SerializedName("PaymentAmount")
    val paymentAmount: String,
    @SerializedName("TDSAmount")
    val tdsAmount: String,
    @SerializedName("TaxAmount")
    val taxAmount: String,
    @SerializedName("TotalAmount")
    val totalAmount: String,
    @SerializedName("WrittenOffAmount")
    val writtenOffAmount: String,
    @SerializedName("RoundOff")
    val roundOff: String,
    @SerializedName("ChargeAmount")
    val chargeAmount: String
) : Serializable
