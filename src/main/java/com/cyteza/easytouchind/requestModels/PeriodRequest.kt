/*
 * Single-field request whose only JSON key is "Period", sent as an empty string when unset.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PeriodRequest : Serializable {
    @SerializedName("Period")
    @Expose
    var period = ""
}
