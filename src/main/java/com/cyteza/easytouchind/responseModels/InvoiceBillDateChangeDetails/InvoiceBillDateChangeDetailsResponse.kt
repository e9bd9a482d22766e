package com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails

/**
 * Unlike the HSN responses, this implements neither BaseData nor Serializable.
 */
data class InvoiceBillDateChangeDetailsResponse(
    val Data: InvoiceBillDateChangeDetailsData,
    val IsSuccess: Boolean,
    val Message: String
)
