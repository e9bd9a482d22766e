/*
 * Asks for an invoice attachment by id and mode, with client id and credentials, through
 * Gson-mapped fields.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Mode is sent as a JSON number and Id as a string.
 */
class InvoiceBillAttachmentDetailRequest : Serializable {

    //AuthenticationCode
    //ClientId
    //Id:
    //Mode

    @SerializedName("Mode")
    @Expose
    var mode:Int =0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("Id")
    @Expose
    var id = ""


}
