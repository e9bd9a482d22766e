/*
 * Holds the header of an invoice create request: the target invoice, the source document id, the
 * document-kind and origin flags, the date and the credentials. The caller sets the fields it
 * needs, and Gson writes all of them, defaults included, under the annotated keys.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * With the defaults untouched, the body carries CopyQuotePOId 0 and InvoiceId 0, every flag false
 * and empty strings for the remaining keys.
 */
class InvoiceBillCreateRequest : Serializable {

    //"CopyQuotePOId": 0,
    // "InvoiceId": 0,
    // "IsChallan": true,
    // "IsCopy": true,
    // "IsCreateFromChallan": true,
    // "IsCreditNote": true,
    // "IsSale": true,
    // "IsSaleOrder": true,
    // "IsSalePurchaseReturn": true,
    // "AuthenticationCode": string,
    // "ClientId": string,
    // "InvoiceDate": string





    @SerializedName("CopyQuotePOId")
    @Expose
    var copyQuotePOId :Int = 0

    @SerializedName("InvoiceId")
    @Expose
     var invoiceId :Int= 0

    @SerializedName("IsChallan")
    @Expose
     var isChallan :Boolean= false


    /**
     * This flag is serialized as "IsCreateFromSaleOrder" alongside the other document-origin
     * flags.
     */
    @SerializedName("IsCreateFromSaleOrder")
    @Expose
     var isCreateFromSaleOrder :Boolean= false


    @SerializedName("IsCopy")
    @Expose
     var isCopy :Boolean= false

    @SerializedName("IsCreateFromChallan")
    @Expose
     var isCreateFromChallan :Boolean= false

    @SerializedName("IsCreditNote")
    @Expose
     var isCreditNote :Boolean= false

    @SerializedName("IsSale")
    @Expose
     var isSale :Boolean= false


    @SerializedName("IsSaleOrder")
    @Expose
     var isSaleOrder :Boolean= false


    @SerializedName("IsSalePurchaseReturn")
    @Expose
     var isSalePurchaseReturn :Boolean= false


    @SerializedName("AuthenticationCode")
    @Expose
     var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId : String = ""

    /**
     * InvoiceDate is a plain String, and no format is enforced in this class.
     */
    @SerializedName("InvoiceDate")
    @Expose
    var invoiceDate = ""
}
