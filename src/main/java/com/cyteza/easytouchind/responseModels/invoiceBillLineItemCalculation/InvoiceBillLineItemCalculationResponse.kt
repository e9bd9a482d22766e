package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData

/**
 * None of these fields has a default and Data is non-null, so all three must be given.
 */
data class InvoiceBillLineItemCalculationResponse(
    val Data: InvoiceBillLineItemCalculationData,
    val IsSuccess: Boolean,
    val Message: String
) : BaseData
