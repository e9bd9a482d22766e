/*
 * Holds the fields that Gson writes into a JSON body for requesting a quote's PDF. PdfTypeId is
 * sent as a string and stays empty until the caller sets it.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class QuotesPoPdfRequest : Serializable {
    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("QuoteId")
    @Expose
    var quoteId: String = ""

    @SerializedName("PdfTypeId")
    @Expose
    var pdfTypeId: String = ""
}
