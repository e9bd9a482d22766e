/*
 * Carries one GSTIN string, which Gson writes under the key "GSTIN" and which is empty until set.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckGstRequest : Serializable {
    @SerializedName("GSTIN")
    @Expose
    var gSTIN: String = ""
}
