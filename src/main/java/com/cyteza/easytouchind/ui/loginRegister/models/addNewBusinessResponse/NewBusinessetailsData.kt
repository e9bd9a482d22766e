/*
 * Option lists returned with the new business, each a CommonModel list (business types, templates,
 * states, system types, composition percents, countries), plus a user type id and a
 * composition-hiding flag.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

data class NewBusinessetailsData(
    @SerializedName("BusinesstypeList")
    var businessType: List<CommonModel>,
    @SerializedName("TemplateNameList")
    var templateName: List<CommonModel>,
    @SerializedName("StateList")
    var state: List<CommonModel>,
    @SerializedName("SystemtypeList")
    var systemtypeList: List<CommonModel>,
    @SerializedName("CompositionPercentList")
    var compositionPercentList: List<CommonModel>,
    @SerializedName("UserTypeId")
    var userTypeId: Int,
    @SerializedName("HideCompositions")
    var hideCompositions: Boolean?,
    @SerializedName("CountryList")
    var countryList: List<CommonModel>
) :Serializable
