/*
 * Names the invoice and PDF type to fetch, plus client id and credentials, for Gson serialization.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InvoiceBilPdfRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //InvoiceId
    //PdfTypeId


    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""


    @SerializedName("InvoiceId")
    @Expose
    var invoiceId = ""

    /**
     * Kept as a String, so the type id is sent as JSON text.
     */
    @SerializedName("PdfTypeId")
    @Expose
    var pdfTypeId = ""
}
