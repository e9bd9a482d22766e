/*
 * Holds the data part of the customer address lookup: the nested address details, invoice bill and
 * project lists, currency and tax flags, and the subtotal; Gson fills it, and it is Serializable.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

class InvoiceBillCustomerAddressByIdData : Serializable {
    @SerializedName("InvoiceBillAddressDetails")
    val invoiceBillAddressDetails: InvoiceBillAddressDetails? = null
    @SerializedName("InvoiceBillList")
    val invoiceBillList: List<CommonModel> = listOf()
    @SerializedName("ProjectList")
    val projectList: List<CommonModel> = listOf()
    @SerializedName("CurrencyRate")
    val currencyRate = 0.0
    @SerializedName("CustomerCurrencyId")
    val customerCurrencyId = 0
    val CompanyCurrencySymbol = ""

    val IsCisSubcontractor = false
    @SerializedName("ShowGSTIN")
    val showGSTIN = false
    val IsReverseCharge = false


    val CompanyCurrencyId = 0

    val IsMulticurrencyEnable: Boolean = false
    val ShowIsCisSubcontractor: Boolean = false
    @SerializedName("IsPlaceOfSupplyDisable")
    val isPlaceOfSupplyDisable: Boolean = false
    @SerializedName("ShowPlaceOfSupply")
    var showPlaceOfSupply: Boolean = false
    @SerializedName("ShowPlaceOfSupplyText")
    var showPlaceOfSupplyText: Boolean = false

    var IsVatEnable: Boolean = false
    /**
     * Read-only alias for IsVatEnable, which Gson fills by its own name.
     */
    val isVatEnable: Boolean get() = IsVatEnable
    @SerializedName("InvoiceSubTotal")
    var invoiceSubTotal: String = "0"
}
