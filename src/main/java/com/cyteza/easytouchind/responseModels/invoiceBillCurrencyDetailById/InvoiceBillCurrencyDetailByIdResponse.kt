package com.cyteza.easytouchind.responseModels.invoiceBillCurrencyDetailById

/**
 * Unlike the invoice create response, this wrapper is not Serializable.
 */
data class InvoiceBillCurrencyDetailByIdResponse(
    val Data: InvoiceBillCurrencyDetailByIdData,
    val IsSuccess: Boolean,
    val Message: String
)
