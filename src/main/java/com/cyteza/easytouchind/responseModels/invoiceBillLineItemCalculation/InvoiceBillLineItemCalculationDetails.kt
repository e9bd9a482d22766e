package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData

/**
 * Every field has a default, so this can be built with no arguments; the var fields can be
 * reassigned later, the val fields cannot.
 */
data class InvoiceBillLineItemCalculationDetails(
    var LineItemDetails: ArrayList<LineItemDetail> = ArrayList(),
    val InvoiceBillAmountDetails: InvoiceBillAmountDetails? = null,
    val InvoiceBillMultyCurrenctAmountDetails: InvoiceBillMultyCurrenctAmountDetails? = null,
    val InvoiceDiscountAmount: String? = "",
    var isCurrencyChange: Boolean = false,
    var MultiCurruncyInvoiceDiscountAmount: String? = "",
    var IsDiscountPercentageEnable: Boolean = false
) : BaseData
