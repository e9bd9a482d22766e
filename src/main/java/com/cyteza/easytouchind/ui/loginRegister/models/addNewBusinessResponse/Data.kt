/*
 * Payload bundling the new business's details, its lookup lists and a site name.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Data(
    @SerializedName("NewBusinessDetails")
    var newBusinessDetails: NewBusinessDetails,
    @SerializedName("NewBusinessetailsData")
    var newBusinessetailsData: NewBusinessetailsData,
    @SerializedName("SiteName")
    var siteName: String
) : Serializable
