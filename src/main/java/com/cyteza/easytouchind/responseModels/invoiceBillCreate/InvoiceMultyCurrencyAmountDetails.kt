/*
 * Holds an invoice's amounts as strings, which Gson reads under their field names.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import java.io.Serializable

data class InvoiceMultyCurrencyAmountDetails(
    val CessAmount: String,
    val CurrencySymbol: Any,
    val DiscountAmount: String,
    val NetAmount: String,
    val OutstandingAmount: String,
    val PaymentAmount: String,
    val TDSAmount: String,
    val TaxAmount: String,
    val TotalAmount: String,
    val WrittenOffAmount: String
):Serializable {
    /**
     * JvmName is needed because this getter and the TotalAmount getter would both compile to
     * getTotalAmount(). Java callers see totalAmount() instead.
     */
    val totalAmount: String @JvmName("totalAmount") get() = TotalAmount
    val currencySymbol: Any @JvmName("currencySymbol") get() = CurrencySymbol
}
