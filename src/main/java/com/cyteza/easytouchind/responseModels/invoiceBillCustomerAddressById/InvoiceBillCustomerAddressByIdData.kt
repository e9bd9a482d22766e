package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

import java.io.Serializable

/**
 * Serializable so it can travel intact, including the nested address details and CommonModel
 * lists.
 */
class InvoiceBillCustomerAddressByIdData : Serializable {
    /**
     * Null until populated, so readers must check it before reading any address.
     */
    val InvoiceBillAddressDetails: InvoiceBillAddressDetails? = null
    val InvoiceBillList: List<CommonModel> = listOf()
    val ProjectList: List<CommonModel> = listOf()
    val CurrencyRate = 0.0
    val CustomerCurrencyId = 0
    val CompanyCurrencySymbol = ""

    val IsCisSubcontractor = false
    val ShowGSTIN = false
    val IsReverseCharge = false


    val CompanyCurrencyId = 0

    val IsMulticurrencyEnable: Boolean = false
    val ShowIsCisSubcontractor: Boolean = false
    val IsPlaceOfSupplyDisable: Boolean = false
    var ShowPlaceOfSupply: Boolean = false
    var ShowPlaceOfSupplyText: Boolean = false

    var IsVatEnable: Boolean = false
}
