package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

/**
 * Data is declared non-null whatever IsSuccess says, beside the Message text.
 */
data class InvoiceBillItemDetailByIdResponse(
    val Data:InvoiceBillItemDetailByIdData,
    val IsSuccess: Boolean,
    val Message: String
)
