/*
 * Holds the identifiers and flags that Gson writes into a JSON body for deleting a quote. QuoteId
 * is sent as a string, and QuoteDate is sent as whatever text the caller sets.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteQuotesPoRequest:Serializable {
    @SerializedName("IsCopy")
    @Expose
    var isCopy: Boolean = false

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

    @SerializedName("QuoteDate")
    @Expose
    var quoteDate: String = ""

}
