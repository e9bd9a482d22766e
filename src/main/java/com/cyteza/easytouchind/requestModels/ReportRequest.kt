/*
 * Report query body; reportType is an Int serialized as a number, while the capitalized ClientId
 * property maps to the same-named JSON key as a string.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReportRequest : Serializable {
    @SerializedName("ReportType")
    @Expose
    var reportType  = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var ClientId = ""
}
