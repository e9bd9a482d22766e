/*
 * Holds an invoice id and the credentials as a JSON body; Gson writes each field under its
 * @SerializedName key, so an unset id goes out as "InvoiceId":0.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InvoiceBillDetailRequest : Serializable {
    @SerializedName("InvoiceId")
    @Expose
    var invoiceId = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId = ""
}
