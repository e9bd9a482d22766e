/*
 * Request body naming a project by id together with the credential fields; projectId is a String,
 * so a numeric id has to be turned into text before it is assigned.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InvoiceBillProjectCurrencyDetailsRequest : Serializable {
    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId = ""

    @SerializedName("ProjectId")
    @Expose
    var projectId = ""
}
