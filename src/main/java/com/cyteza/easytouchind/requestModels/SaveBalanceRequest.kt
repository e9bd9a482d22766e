/*
 * Filter set for a balance request: a date range, two tracking ids, a zero-removal flag and a
 * financial period, all strings sent alongside the credentials.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SaveBalanceRequest : Serializable {
    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var ClientId = ""

    @SerializedName("FromDate")
    @Expose
    var fromDate = ""

    @SerializedName("ToDate")
    @Expose
    var toDate = ""

    @SerializedName("Trackingid1")
    @Expose
    var trackingid1 = ""

    @SerializedName("Trackingid2")
    @Expose
    var trackingid2 = ""

    /**
     * RemoveZero is a String rather than a Boolean, so it goes out as whatever text is assigned,
     * "" by default.
     */
    @SerializedName("RemoveZero")
    @Expose
    var removeZero = ""

    /**
     * The key here is "FinancialPeriodId", spelled differently from "FinacialPeriodID" in
     * ReportFinancialRequest.
     */
    @SerializedName("FinancialPeriodId")
    @Expose
    var financialPeriodId = ""
}
