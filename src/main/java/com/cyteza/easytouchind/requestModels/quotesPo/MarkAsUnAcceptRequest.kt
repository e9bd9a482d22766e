/*
 * Holds the identifiers that Gson writes into a JSON body for reverting an accepted quote.
 * IsSaleQuote defaults to false, and every field carries @Expose so it survives an expose-only
 * Gson.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MarkAsUnAcceptRequest:Serializable {
    @SerializedName("IsSaleQuote")
    @Expose
    var isSaleQuote: Boolean = false

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("QuoteId")
    @Expose
    var quoteId: String = ""
}
