/*
 * Profile of the created business: authentication code, name, state and country ids, GST settings
 * and a help link, keyed by Gson names. Gson skips the constructor, so missing keys leave non-null
 * fields null.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class NewBusinessDetails(
    @SerializedName("AuthenticationCode")
    var authenticationCode: String,
    @SerializedName("OrganisationName")
    var organisationName: String,
    @SerializedName("StateId")
    var stateId: Int,
    @SerializedName("BusinessTypeId")
    var businessTypeId: Int,
    @SerializedName("IsGstRegistered")
    var isGstRegistered: Boolean,
    @SerializedName("GSTNumber")
    var gstNumber: Any,
    @SerializedName("GSTRegistrationDate")
    var gstRegistrationDate: String,
    @SerializedName("GSTRate")
    var gstRate: Int,
    @SerializedName("TaxDetail")
    var taxDetail: String,
    @SerializedName("NominalCodeId")
    var nominalCodeId: Int,
    @SerializedName("CountryId")
    var countryId: Int,
    @SerializedName("HelpLink")
    var helpLink: String
) : Serializable
