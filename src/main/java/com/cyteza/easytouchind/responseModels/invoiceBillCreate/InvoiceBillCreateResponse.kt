package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import java.io.Serializable

/**
 * Java serialization also writes Data, so its type must be Serializable too.
 */
data class InvoiceBillCreateResponse(
    val Data: InvoiceBillCreateData,
    val IsSuccess: Boolean,
    val Message: String
):Serializable
