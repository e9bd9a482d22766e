/*
 * Gson serializes this request for a company list. It carries an application name, sort column and
 * direction, a portfolio status, a company-name filter, paging and an authentication code. Each
 * field is @Expose and non-null, so all the keys are written even when they are left at their
 * defaults.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CompanyListRequest : Serializable {

    @SerializedName("ApplicationName")
    @Expose
    var applicationName: String = ""

    @SerializedName("SortColumnName")
    @Expose
    var sortColumnName: String = ""

    @SerializedName("IsAscendingOrder")
    @Expose
    var isAscendingOrder: Boolean = false

    @SerializedName("PortfolioStatus")
    @Expose
    var portfolioStatus: Int = 0

    @SerializedName("CompanyName")
    @Expose
    var companyName: String = ""

    /**
     * PageSize is a String while PageNumber is an Int, so Gson emits the first as a JSON string
     * and the second as a number.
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
}
