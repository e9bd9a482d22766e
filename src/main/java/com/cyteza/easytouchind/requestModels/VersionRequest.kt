/*
 * Request body carrying the app version and a country id.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VersionRequest : Serializable {
    @Expose
    @SerializedName("Version")
    var version: String = ""


    @SerializedName("CountryId")
    var countryId: String = ""
}
