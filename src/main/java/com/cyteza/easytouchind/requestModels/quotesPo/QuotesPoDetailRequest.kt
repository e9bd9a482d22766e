/*
 * Carries the quote id and credentials for fetching one quote's details. QuoteId is an Int
 * defaulting to 0, so it serializes as a JSON number.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QuotesPoDetailRequest : Serializable {

    @SerializedName("QuoteId")
    @Expose
    var quoteId = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

}
