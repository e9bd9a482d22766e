/*
 * Holds the flags and identifiers that Gson writes into a JSON body for changing a quote's type.
 * Each flag defaults to false, and @Expose keeps every field when Gson is built to drop unexposed
 * ones.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ChangeQuotePoTypeRequest:Serializable {
    @SerializedName("IsMarkAsBilled")
    @Expose
    var isMarkAsBilled: Boolean = false

    @SerializedName("IsMarkAsInvoiced")
    @Expose
    var isMarkAsInvoiced: Boolean = false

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
