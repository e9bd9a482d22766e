/*
 * Holds the invoice, customer, page mode and credentials for an invoice allocation request
 * serialized through Gson.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * InvoiceId is an Int and goes out as a JSON number, while the other ids and PageMode are strings.
 */
class InvoiceBillAllocateRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //CustomerId
    //InvoiceId:
    //PageMode:

    @SerializedName("InvoiceId")
    @Expose
    var invoiceId:Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("CustomerId")
    @Expose
    var customerId = ""

    @SerializedName("PageMode")
    @Expose
    var pageMode = ""
}
