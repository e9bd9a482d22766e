/*
 * Holds the customer id, page mode, bill date and credentials for fetching a customer's address on
 * an invoice, serialized by Gson.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InvoiceBillCustomerAddressByIdRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //CustomerId
    //PageMode
    //InvoiceBillDate

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode= ""

    @SerializedName("ClientId")
    @Expose
    var clientId : String= ""

    @SerializedName("CustomerId")
    @Expose
    var customerId = ""

    @SerializedName("PageMode")
    @Expose
    var pageMode = ""

 /**
  * The date and page mode are plain Strings, and this class applies no format check.
  */
 @SerializedName("InvoiceBillDate")
    @Expose
    var invoiceBillDate = ""

}
