/*
 * Request body for saving a trial balance report, naming the client, the month to report and
 * compare against, two tracking ids and the periods.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SaveTrialBalanceRequest : Serializable {
    @Expose
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    /**
     * Unlike the invoice request, the client id here is sent as a String.
     */
    @Expose
    @SerializedName("ClientId")
    var ClientId: String = ""

    @Expose
    @SerializedName("SelectedMonth")
    var selectedMonth: String = ""

    @Expose
    @SerializedName("SelectedCompareTo")
    var selectedCompareTo: String = ""

    /**
     * Both tracking ids default to an empty string rather than null, so they are always written.
     */
    @Expose
    @SerializedName("Trackingid1")
    var trackingid1: String = ""

    @Expose
    @SerializedName("Trackingid2")
    var trackingid2: String = ""

    @Expose
    @SerializedName("SelectedPeriods")
    var selectedPeriods: String = ""

}
