/*
 * Invoice settings read from JSON; annotated fields name their keys, while the others use their
 * property names as keys under Gson's default naming policy.
 */
package com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails

import com.google.gson.annotations.SerializedName

/**
 * Renaming an unannotated property such as ClientInvoiceNumber changes the JSON key Gson looks
 * for.
 */
data class InvoiceBillDateChangeDetailsData(
    @SerializedName("AddDueDays")
    val addDueDays: Int,
    val ClientInvoiceNumber: String,
    val IsPlaceOfSupplyDisable: Boolean,
    val IsReverseCharge: Boolean,
    @SerializedName("IsVatEnable")
    val isVatEnable: Boolean,
    val IsVatMarginEnable: Boolean,
    val PlaceOfSupply: Int,
    val ShowIsReverseCharge: Boolean,
    @SerializedName("TaxRateId")
    val taxRateId: Int
)
