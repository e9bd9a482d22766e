/*
 * Gson models for the create-contact setup payload: the contact details, their option lists, the
 * tax label and flags for which tax and account fields to show.
 */
package com.cyteza.easytouchind.responseModels.createContact

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these by reflection and does not enforce Kotlin nullability, so a field absent from
 * the JSON can still be null here.
 */
data class CreateContactData(
    @SerializedName("CustomerSupplierDetails")
    val customerSupplierDetails: CustomerSupplierDetails,
    @SerializedName("CustomerSupplierDetailsData")
    val customerSupplierDetailsData: CustomerSupplierDetailsData,
    @SerializedName("TaxName")
    val taxName: String,
    @SerializedName("ShowAccountCode")
    val showAccountCode: Boolean,
    @SerializedName("ShowGSTIN")
    val showGSTIN: Boolean,
    @SerializedName("ShowTaxInfo")
    val showTaxInfo: Boolean,
    @SerializedName("ShowVatRate")
    val showVatRate: Boolean
)

/**
 * Option lists for the pickers, plus the client currency as an Int and the user's country id as
 * text.
 */
data class CustomerSupplierDetailsData(
    @SerializedName("AccountCodeList")
    val accountCodeList: ArrayList<CommonModel>,
    @SerializedName("ClientCurrency")
    val clientCurrency: Int,
    @SerializedName("ClientCurrencyList")
    val clientCurrencyList: ArrayList<CommonModel>,
    @SerializedName("CountryList")
    val countryList: ArrayList<CommonModel>,
    @SerializedName("CustomerTypeList")
    val customerTypeList: ArrayList<CommonModel>,
    @SerializedName("TaxRateList")
    val taxRateList: ArrayList<CommonModel>,
    @SerializedName("TitleList")
    val titleList: ArrayList<CommonModel>,
    @SerializedName("UserCountryId")
    val userCountryId: String
)
