/*
 * Carries a delete-invoice request as a Gson bean: the caller fills in the invoice id, credentials
 * and document-kind flags, and Gson writes each field under its @SerializedName key.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteInvoiceBillRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //InvoiceId:
    //IsChallan
    //IsCreditNote
    //IsSale
    //IsSalePurchaseReturn




    @SerializedName("IsChallan")
    @Expose
     var isChallan: Boolean = false

    /**
     * Each flag defaults to false and is serialized as false unless the caller sets it.
     */
    @SerializedName("IsCreditNote")
    @Expose
     var isCreditNote: Boolean = false

    @SerializedName("IsSale")
    @Expose
     var isSale: Boolean = false

    @SerializedName("IsSalePurchaseReturn")
    @Expose
     var isSalePurchaseReturn: Boolean = false

    @SerializedName("AuthenticationCode")
    @Expose
     var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
     var clientId = ""

    @SerializedName("InvoiceId")
    @Expose
     var invoiceId = ""
}
