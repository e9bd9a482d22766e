/*
 * Gson serializes this request for a contact list. It carries a client id, sorting, contact-person
 * and company filters, paging, an authentication code and a supplier flag. All fields are @Expose
 * with non-null defaults, so each key is always present.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ContactListRequest : Serializable {

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("SortColumnName")
    @Expose
    var sortColumnName: String = ""

    @SerializedName("IsAscendingOrder")
    @Expose
    var isAscendingOrder: Boolean = false

    @SerializedName("ContactPerson")
    @Expose
    var contactPerson: String = ""

    @SerializedName("CompanyName")
    @Expose
    var companyName: String = ""

    /**
     * Like CompanyListRequest, this sends PageSize as a JSON string and PageNumber as a number.
     */
    @SerializedName("PageSize")
    @Expose
    var pageSize: String = ""

    @SerializedName("PageNumber")
    @Expose
    var pageNumber: Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    /**
     * When left false, the request is sent with IsSupplier false.
     */
    @SerializedName("IsSupplier")
    @Expose
    var isSupplier: Boolean = false
}
