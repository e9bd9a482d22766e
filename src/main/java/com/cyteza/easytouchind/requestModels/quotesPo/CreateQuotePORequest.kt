/*
 * Holds the fields that Gson writes into a JSON body for creating or copying a quote. Unlike the
 * delete and PDF requests, QuoteId here is an Int, so it is sent as a JSON number.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CreateQuotePORequest:Serializable {
    @SerializedName("QuoteId")
    @Expose
    var quoteId = 0

    @SerializedName("IsCopy")
    @Expose
    var isCopy = false

    @SerializedName("IsSaleQuote")
    @Expose
    var isSaleQuote: Boolean = false

    @SerializedName("QuoteDate")
    @Expose
    var quoteDate: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

}
