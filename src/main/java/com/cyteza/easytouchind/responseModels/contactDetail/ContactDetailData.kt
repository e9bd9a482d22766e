/*
 * Carries the payload of a contact-detail reply. It holds the company and customer currency ids, a
 * currency symbol and a Double rate, and one billing address object. It also has lists of
 * InvoiceBill and Project entries, plus Boolean flags for reverse charge, multicurrency, GSTIN,
 * place of supply and CIS subcontractor status. Gson maps each property from the capitalized JSON
 * key in its SerializedName annotation.
 */
package com.cyteza.easytouchind.responseModels.contactDetail

import com.google.gson.annotations.SerializedName

data class ContactDetailData(
    @SerializedName("CompanyCurrencyId")
    val companyCurrencyId: Int,
    @SerializedName("CompanyCurrencySymbol")
    val companyCurrencySymbol: String,
    @SerializedName("CurrencyRate")
    val currencyRate: Double,
    @SerializedName("CustomerCurrencyId")
    val customerCurrencyId: Int,
    @SerializedName("InvoiceBillAddressDetails")
    val invoiceBillAddressDetails: InvoiceBillAddressDetails,
    @SerializedName("InvoiceBillList")
    val invoiceBillList: List<InvoiceBill>,
    @SerializedName("IsCisSubcontractor")
    val isCisSubcontractor: Boolean,
    @SerializedName("IsMulticurrencyEnable")
    val isMulticurrencyEnable: Boolean,
    @SerializedName("IsPlaceOfSupplyDisable")
    val isPlaceOfSupplyDisable: Boolean,
    @SerializedName("IsReverseCharge")
    val isReverseCharge: Boolean,
    @SerializedName("ProjectList")
    val projectList: List<Project>,
    @SerializedName("ShowGSTIN")
    val showGSTIN: Boolean,
    @SerializedName("ShowIsCisSubcontractor")
    val showIsCisSubcontractor: Boolean,
    @SerializedName("ShowPlaceOfSupply")
    val showPlaceOfSupply: Boolean
)
