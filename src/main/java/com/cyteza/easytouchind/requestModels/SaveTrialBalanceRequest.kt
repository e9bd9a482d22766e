package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SaveTrialBalanceRequest : Serializable {
    @Expose
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @Expose
    @SerializedName("ClientId")
    var ClientId: String = ""

    @Expose
    @SerializedName("SelectedMonth")
    var SelectedMonth: String = ""

    @Expose
    @SerializedName("SelectedCompareTo")
    var SelectedCompareTo: String = ""

    @Expose
    @SerializedName("Trackingid1")
    var Trackingid1: String = ""

    @Expose
    @SerializedName("Trackingid2")
    var Trackingid2: String = ""

    @Expose
    @SerializedName("SelectedPeriods")
    var SelectedPeriods: String = ""

}
