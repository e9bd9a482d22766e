/*
 * Models the invoice-creation data that Gson fills from JSON: invoice details, the saved request,
 * amount and multi-currency totals, and the tax and place-of-supply flags. Most properties cannot
 * be changed by callers, since they have private setters or are vals; showCess and UserCountryId
 * stay writable.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCreate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.requestModels.saveInvoiceBill.SaveInvoiceBillRequest
import java.io.Serializable

class InvoiceBillCreateData : BaseData, Serializable {
    /**
     * Gson writes these backing fields by reflection, so the private setters block only callers,
     * not deserialisation.
     */
    @SerializedName("InvoiceDetailsData")
    var invoiceDetailsData: InvoiceDetailsData? = null
        private set
    @SerializedName("InvoiceDetails")
    var invoiceDetails: SaveInvoiceBillRequest? = null
        private set
    @SerializedName("InvoiceAmountDetails")
    var invoiceAmountDetails: InvoiceBillAmountDetails? = null
        private set
    @SerializedName("InvoiceMultyCurrencyAmountDetails")
    var invoiceMultyCurrencyAmountDetails: InvoiceMultyCurrencyAmountDetails? = null
        private set

    @SerializedName("ShowCess")
    var showCess = false

    @SerializedName("TaxName")

    var taxName: String? = null
        private set

    @SerializedName("DefaultTaxRateId")

    val defaultTaxRateId: Int? = 0
    @SerializedName("TaxRateId")
    val taxRateId: Int? = 0
    val IsReverseCharge: Boolean? = false
    @SerializedName("IsTaxEnable")
    val isTaxEnable: Boolean? = false
    val IsUk: Boolean? = false
    @SerializedName("ShowGSTIN")
    val showGSTIN: Boolean? = false
    @SerializedName("ShowIsReverseCharge")
    val showIsReverseCharge: Boolean? = false
    @SerializedName("ShowPlaceOfSupply")
    val showPlaceOfSupply: Boolean? = false
    val TaxAmountDetails: List<Any>? = emptyList()
    val ZeroTaxRateId: Int? = 0
    val AddDueDays: Int? = 0
    @SerializedName("PlaceOfSupply")
    val placeOfSupply: Int? = 0
    @SerializedName("IsPlaceOfSupplyDisable")
    val isPlaceOfSupplyDisable: Boolean? = false
    @SerializedName("ClientInvoiceNumber")
    val clientInvoiceNumber: String? = ""
    @SerializedName("IsVatEnable")
    val isVatEnable: Boolean? = false

    @SerializedName("UserCountryId")
    var UserCountryId = ""
    /**
     * Exposes UserCountryId as userCountryId() on the JVM; it stays an empty string when the JSON
     * lacks the key.
     */
    val userCountryId: String @JvmName("userCountryId") get() = UserCountryId
}
