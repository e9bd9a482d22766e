/*
 * Gson request body for saving a new business, covering organisation, GST and contact details.
 * Implementing Serializable lets the whole object be put into an Intent extra or Bundle. Most
 * fields default to empty, but gstSchemeId, gstRate and countryId carry preset values that are
 * sent unless overwritten.
 */
package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SaveAddNewBusinessRequest : Serializable {

    @SerializedName("IsGstRegistered")
    var isGstRegistered: Boolean = false

    /**
     * NominalCodeId and CountryId are Int, so they serialize as JSON numbers, while StateId and
     * GSTSchemeId go out as strings.
     */
    @SerializedName("NominalCodeId")
    var nominalCodeId: Int = 0

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("OrganisationName")
    var organisationName: String = ""

    @SerializedName("StateId")
    var stateId: String = ""

    /**
     * The Kotlin name drops the Id suffix, but the JSON key is BusinessTypeId.
     */
    @SerializedName("BusinessTypeId")
    var businessType: String = ""

    @SerializedName("GSTNumber")
    var gstNumber: String = ""

    @SerializedName("GSTRegistrationDate")
    var gstRegistrationDate: String = ""

    @SerializedName("GSTSchemeId")
    var gstSchemeId: String = "1"

    @SerializedName("GSTRate")
    var gstRate: String = "0.00"

    @SerializedName("TaxDetail")
    var taxDetail: String = ""

    @SerializedName("CountryId")
    var countryId: Int = 98

    @SerializedName("HelpLink")
    var helpLink: String = ""

    @SerializedName("SystemType")
    var systemType: String = ""

    @SerializedName("CompositionGSTRateId")
    var compositionGSTRateId: String = ""

    @SerializedName("CompanyNumber")
    var companyNumber: String = ""

    @SerializedName("ContactName")
    var contactName: String = ""

    @SerializedName("Email")
    var email: String = ""

    /**
     * Unlike the other keys, this one is lowercase, and Gson emits it exactly as written.
     */
    @SerializedName("phone")
    var phone: String = ""

}
