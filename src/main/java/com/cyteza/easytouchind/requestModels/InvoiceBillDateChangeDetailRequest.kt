/*
 * Holds an invoice date with page mode and credentials for a date-change detail request,
 * serialized through Gson.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * PageMode is an Int here, sent as a JSON number.
 */
class InvoiceBillDateChangeDetailRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //InvoiceDate
    //PageMode

    @SerializedName("PageMode")
    @Expose
    var pageMode:Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("InvoiceDate")
    @Expose
    var invoiceDate = ""
}
