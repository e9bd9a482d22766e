/*
 * Wraps the single PdfUrl string returned for an invoice or bill PDF.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillPdf

import com.google.gson.annotations.SerializedName

data class InvoiceBillPdfData(
    @SerializedName("PdfUrl")
    val pdfUrl: String
)
