/*
 * Gson-mapped invoice bill calculation: line items, base and multi-currency totals, the invoice
 * discount, and flags.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

data class InvoiceBillLineItemCalculationDetails(
    @SerializedName("LineItemDetails")
    var lineItemDetails: ArrayList<LineItemDetail> = ArrayList(),
    @SerializedName("InvoiceBillAmountDetails")
    val invoiceBillAmountDetails: InvoiceBillAmountDetails? = null,
    @SerializedName("InvoiceBillMultyCurrenctAmountDetails")
    val invoiceBillMultyCurrenctAmountDetails: InvoiceBillMultyCurrenctAmountDetails? = null,
    @SerializedName("InvoiceDiscountAmount")
    val invoiceDiscountAmount: String? = "",
    var isCurrencyChange: Boolean = false,
    @SerializedName("MultiCurruncyInvoiceDiscountAmount")
    var multiCurruncyInvoiceDiscountAmount: String? = "",
    @SerializedName("IsDiscountPercentageEnable")
    var isDiscountPercentageEnable: Boolean = false
) : BaseData
