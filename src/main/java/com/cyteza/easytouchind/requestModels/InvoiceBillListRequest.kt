/*
 * Carries the paging, sorting and filter values for an invoice list query, which Gson writes under
 * the PascalCase keys given in each @SerializedName.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

class InvoiceBillListRequest : Serializable , BaseData{
    /**
     * Unlike the other request bodies here, ClientId is an Int, so it serializes as a number, for
     * example "ClientId":0.
     */
    @SerializedName("ClientId")
    @Expose
    var clientId = 0

    @SerializedName("IsAscendingOrder")
    @Expose
    var isAscendingOrder = false

    @SerializedName("IsSale")
    @Expose
    var isSale = false

    /**
     * PageNumber and PageSize default to 0 and are sent as 0 when they are not set.
     */
    @SerializedName("PageNumber")
    @Expose
    var pageNumber = 0

    @SerializedName("PageSize")
    @Expose
    var pageSize = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("Type")
    @Expose
    var type = ""

    /**
     * The sort and filter strings default to empty and, being non-null, are sent as "" when not
     * set.
     */
    @SerializedName("SortColumnName")
    @Expose
    var sortColumnName = ""

    @SerializedName("InvoiceNumber")
    @Expose
    var invoiceNumber = ""

    @SerializedName("CustomerName")
    @Expose
    var customerName = ""

    @SerializedName("InvoiceDate")
    @Expose
    var invoiceDate = ""
}
