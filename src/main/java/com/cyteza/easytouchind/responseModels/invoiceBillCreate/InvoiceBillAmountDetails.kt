/*
 * Carries an invoice's amount totals as strings, and is Serializable so it can travel inside the
 * create-data object.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import java.io.Serializable

data class InvoiceBillAmountDetails(
    val CessAmount: String,
    val CurrencySymbol: Any,
    val DiscountAmount: String,
    val DiscountPercentage: String,
    val NetAmount: String,
    val OutstandingAmount: String,
    val PaymentAmount: String,
    val TDSAmount: String,
    val TaxAmount: String,
    val TotalAmount: String,
    val WrittenOffAmount: String
) : Serializable {
    /**
     * These getters expose the capitalised constructor properties under lower-camel JVM names,
     * such as totalAmount() rather than getTotalAmount(), so Java callers can use either spelling.
     */
    val totalAmount: String @JvmName("totalAmount") get() = TotalAmount
    val discountPercentage: String @JvmName("discountPercentage") get() = DiscountPercentage
    val currencySymbol: Any @JvmName("currencySymbol") get() = CurrencySymbol
}
