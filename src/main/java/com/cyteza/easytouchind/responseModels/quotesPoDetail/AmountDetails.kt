/*
 * Monetary breakdown parsed by Gson from JSON: amounts, discount and TDS percentages, round-off,
 * charges and the currency symbol. Every value is held as a String, so callers must parse before
 * doing any arithmetic.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, so an instance can be written with Java serialization. The
 * class computes nothing. Any relation between TotalAmount, TaxAmount, DiscountAmount and
 * NetAmount comes only from the parsed JSON and is not checked here.
 */
data class AmountDetails(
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
    @SerializedName("TotalDiscount")
    val totalDiscount: String,
    @SerializedName("WrittenOffAmount")
    val writtenOffAmount: String,
    @SerializedName("TDSPercentage")
    val tdsPercentage:String,
    @SerializedName("RoundOff")
    val roundOff:String,
    @SerializedName("ChargeAmount")
    val chargeAmount:String
) : Serializable
