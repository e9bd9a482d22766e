/*
 * Carries the invoice email fields, each bound by Gson to the JSON key in its annotation, so a
 * property can be renamed in Kotlin without changing the key it reads.
 */
package com.cyteza.easytouchind.responseModels.invoiceEmailDetail

import com.google.gson.annotations.SerializedName

data class EmailDetails(
    @SerializedName("AuthenticationCode")
    val authenticationCode: String,
    @SerializedName("BCC")
    val bCC: String,
    @SerializedName("Body")
    val body: String,
    @SerializedName("CC")
    val cC: String,
    @SerializedName("ClientId")
    val clientId: Int,
    @SerializedName("FromEmail")
    val fromEmail: String,
    @SerializedName("PdfUrl")
    val pdfUrl: String,
    @SerializedName("Subject")
    val subject: String,
    @SerializedName("ToEmail")
    val toEmail: String
) {
    /**
     * Read-only aliases that return the same values as cC and bCC; they have no backing field, so
     * Gson neither reads nor writes them.
     */
    val cc: String get() = cC
    val bcc: String get() = bCC
}
