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

    /**
     * The dates and RemoveZero are plain strings; their format is not checked here.
     */
    @SerializedName("FromDate")
    @Expose
    var FromDate = ""

    @SerializedName("ToDate")
    @Expose
    var ToDate = ""

    /**
     * Key case matters: "Trackingid1" and "Trackingid2" are sent exactly as annotated.
     */
    @SerializedName("Trackingid1")
    @Expose
    var Trackingid1 = ""

    @SerializedName("Trackingid2")
    @Expose
    var Trackingid2 = ""

    @SerializedName("RemoveZero")
    @Expose
    var RemoveZero = ""

    @SerializedName("FinancialPeriodId")
    @Expose
    var FinancialPeriodId = ""
}
