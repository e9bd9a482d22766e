/*
 * Request body pairing a financial period id with the authentication code; the id goes out under
 * the key "FinacialPeriodID" exactly as spelled.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportFinancialRequest  : Serializable {
    @SerializedName("FinacialPeriodID")
    @Expose
    var finacialPeriodID = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""
}
