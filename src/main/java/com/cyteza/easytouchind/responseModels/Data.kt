/*
 * Holds the PdfUrl string that Gson reads from a JSON Data object.
 */
package com.cyteza.easytouchind.responseModels

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("PdfUrl")
    val pdfUrl: String
)
