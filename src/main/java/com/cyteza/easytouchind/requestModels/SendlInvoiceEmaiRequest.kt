/*
 * Request body for emailing an invoice: sender, recipients, subject, body and a PDF link, sent
 * with the client id and authentication code.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SendlInvoiceEmaiRequest : Serializable {

    /**
     * An unset client id is sent as 0, not omitted.
     */
    @Expose
    @SerializedName("ClientId")
    var clientId: Int = 0

    @Expose
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @Expose
    @SerializedName("FromEmail")
    var fromEmail: String = ""

    @Expose
    @SerializedName("ToEmail")
    var toEmail: String = ""

    /**
     * CC and BCC are single strings, so several addresses must be packed into one value by the
     * caller.
     */
    @Expose
    @SerializedName("CC")
    var cc: String = ""


    @Expose
    @SerializedName("BCC")
    var bcc: String = ""


    @Expose
    @SerializedName("Subject")
    var subject: String = ""


    @Expose
    @SerializedName("Body")
    var body: String = ""


    /**
     * The invoice travels as a URL to a PDF, not as attached bytes.
     */
    @Expose
    @SerializedName("PdfUrl")
    var pdfUrl: String = ""

}
