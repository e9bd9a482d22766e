/*
 * Gson-mapped request body carrying authentication code, client and project IDs, a page mode and a
 * time-slip flag; unset properties serialize as false, 0 or empty string.
 */
package com.cyteza.easytouchind.ui.invoices.models.requestModels

import com.google.gson.annotations.SerializedName

class TimeSlipByProjectIDRequest {
    @SerializedName("IsIncludeTimeslip")
    var isIncludeTimeslip: Boolean = false

    /**
     * Declared as Int here, unlike the String PageMode in WarehouseDetailsRequest.
     */
    @SerializedName("PageMode")
    var pageMode: Int = 0

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    var clientId: String = ""

    @SerializedName("ProjectId")
    var projectId: String = ""

}
