package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import java.io.Serializable

/**
 * Gson builds this through the implicit no-arg constructor. The initializers below supply values
 * for missing keys, and Gson fills even val and private-set properties by reflection.
 */
class InvoiceBillCreateData : BaseData, Serializable {
    var InvoiceDetailsData: InvoiceDetailsData? = null
        private set
    var InvoiceDetails: SaveInvoiceBillRequest? = null
        private set
    var InvoiceAmountDetails: InvoiceBillAmountDetails? = null
        private set
    var InvoiceMultyCurrencyAmountDetails: InvoiceMultyCurrencyAmountDetails? = null
        private set

    /**
     * The explicit key keeps the JSON name fixed if the property is renamed.
     */
    @SerializedName("ShowCess")
    var ShowCess = false

    var TaxName: String? = null
        private set

    val DefaultTaxRateId: Int? = 0
    val TaxRateId: Int? = 0
    val IsReverseCharge: Boolean? = false
    val IsTaxEnable: Boolean? = false
    val IsUk: Boolean? = false
    val ShowGSTIN: Boolean? = false
    val ShowIsReverseCharge: Boolean? = false
    val ShowPlaceOfSupply: Boolean? = false
    val TaxAmountDetails: List<Any>? = emptyList()
    val ZeroTaxRateId: Int? = 0
    val AddDueDays: Int? = 0
    val PlaceOfSupply: Int? = 0
    val IsPlaceOfSupplyDisable: Boolean? = false
    val ClientInvoiceNumber: String? = ""
    val IsVatEnable: Boolean? = false

    @SerializedName("UserCountryId")
    var UserCountryId = ""
}
