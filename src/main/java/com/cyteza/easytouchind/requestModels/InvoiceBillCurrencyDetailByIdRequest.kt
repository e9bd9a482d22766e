/*
 * Holds the currency id, client id and credentials sent to fetch one currency's details, each
 * mapped by Gson to its annotated key.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InvoiceBillCurrencyDetailByIdRequest : Serializable {


    //AuthenticationCode
    //ClientId
    //CurrencyId

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode= ""

    @SerializedName("ClientId")
    @Expose
    var clientId : String= ""

    @SerializedName("CurrencyId")
    @Expose
    var currencyId = ""
}
