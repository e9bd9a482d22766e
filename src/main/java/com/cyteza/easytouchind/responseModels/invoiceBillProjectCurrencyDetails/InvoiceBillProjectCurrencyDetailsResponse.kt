package com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails

/**
 * Property names double as JSON keys, hence the capitalised spelling.
 */
data class InvoiceBillProjectCurrencyDetailsResponse(
    val Data: InvoiceBillProjectCurrencyDetailsData,
    val IsSuccess: Boolean,
    val Message: String
)
