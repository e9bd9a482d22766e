/*
 * Wraps the calculation payload with the server's success flag and message.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

/**
 * Gson can leave these non-null fields null when their keys are missing.
 */
data class InvoiceBillLineItemCalculationResponse(
    @SerializedName("Data")
    val data: InvoiceBillLineItemCalculationData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
) : BaseData
