/*
 * Envelope Gson fills from the PDF response: the PdfUrl wrapper under Data, plus the IsSuccess
 * flag and Message text.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillPdf

import com.google.gson.annotations.SerializedName

data class InvoiceBillPdfResponse(
    @SerializedName("Data")
    val `data`: InvoiceBillPdfData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
