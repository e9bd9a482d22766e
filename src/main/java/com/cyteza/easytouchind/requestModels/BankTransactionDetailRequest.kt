/*
 * Gson serializes this request for bank transactions: a client and bank pair, a date range, a
 * description filter and paging values. All fields are @Expose strings or ints with non-null
 * defaults, so every key appears in the JSON.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BankTransactionDetailRequest : Serializable {

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("BankId")
    @Expose
    var bankId: String = ""

    /**
     * The dates are plain strings that pass through as given. No format is checked or converted,
     * so the caller must supply whatever format the receiver expects.
     */
    @SerializedName("FromDate")
    @Expose
    var fromDate: String = ""

    @SerializedName("ToDate")
    @Expose
    var toDate: String = ""

    @SerializedName("Description")
    @Expose
    var description: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    /**
     * Both paging values default to 0 and are sent as 0 unless the caller sets them.
     */
    @SerializedName("PageSize")
    @Expose
    var pageSize: Int = 0

    @SerializedName("PageNumber")
    @Expose
    var pageNumber: Int = 0

}
