/*
 * Holds the paging, sorting and filter values that Gson writes into a JSON body for listing
 * quotes. ClientId is an Int here, unlike the other quote requests, so it goes out as a JSON
 * number.
 */
package com.cyteza.easytouchind.requestModels.quotesPo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

class QuotesPolListRequest : Serializable, BaseData {


    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: Int = 0

    @SerializedName("IsAscendingOrder")
    @Expose
    var isAscendingOrder: Boolean = false

    @SerializedName("IsSaleQuote")
    @Expose
    var isSaleQuote: Boolean = false

    @SerializedName("PageNumber")
    @Expose
    var pageNumber: Int = 0

    @SerializedName("PageSize")
    @Expose
    var pageSize: Int = 0

    @SerializedName("Type")
    @Expose
    var type: String = ""

    @SerializedName("SortColumnName")
    @Expose
    var sortColumnName: String = ""


    @SerializedName("QuoteNumber")
    @Expose
    var quoteNumber: String = ""

    @SerializedName("CustomerName")
    @Expose
    var CustomerName: String = ""

    @SerializedName("QuoteDate")
    @Expose
    var quoteDate: String = ""
}
