/*
 * Request body pairing the credential fields with a customer id and GSTIN; all four are non-null
 * strings, so unset ones are sent as empty strings rather than left out.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InvoiceBillGstRequest : Serializable {
    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId = ""

    @SerializedName("CustomerId")
    @Expose
    var customerId = ""

    @SerializedName("GSTIN")
    @Expose
    var gstIn = ""
}
