/*
 * Holds a record's monetary figures as Gson reads them from the annotated JSON keys, plus the
 * currency symbol shown with them.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every amount is a String, so each keeps the text it arrives in and must be parsed before any sum
 * or comparison.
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
    val tDSAmount: String,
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
