package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData

/**
 * All amounts and percentages are strings, so arithmetic needs parsing first.
 */
data class InvoiceBillAmountDetails (
    val CessAmount: String,
    val CurrencySymbol: String,
    val DiscountAmount: String,
    val DiscountPercentage: String,
    val NetAmount: String,
    val OutstandingAmount: String,
    val PaymentAmount: String,
    val TDSAmount: String,
    val TaxAmount: String,
    val TotalAmount: String,
    val WrittenOffAmount: String,
    val RoundOff: String,
    val TDSPercentage: String,
    val ChargeAmount: String

):BaseData
