package com.cyteza.easytouchind.responseModels.invoiceBillAllocate

/**
 * Envelope: Data carries the allocation payload; IsSuccess and Message report the outcome.
 */
data class InvoiceBillAllocateResponse(val Data : InvoiceBillAllocateData,
                                       val IsSuccess : Boolean,
                                       val Message : String)
