package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

/**
 * All amounts are non-null Strings with no defaults, so any arithmetic on them needs parsing
 * first.
 */
data class InvoiceBillMultyCurrenctAmountDetails(
    val CessAmount: String,
    val CurrencySymbol: String,
    val DiscountAmount: String,
    val NetAmount: String,
    val OutstandingAmount: String,
    val PaymentAmount: String,
    val TDSAmount: String,
    val TaxAmount: String,
    val TotalAmount: String,
    val WrittenOffAmount: String,
    val RoundOff: String,
    val ChargeAmount: String
)
