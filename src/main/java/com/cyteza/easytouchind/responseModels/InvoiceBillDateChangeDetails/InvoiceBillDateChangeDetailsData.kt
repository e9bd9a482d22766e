package com.cyteza.easytouchind.responseModels.InvoiceBillDateChangeDetails

data class InvoiceBillDateChangeDetailsData(
    val AddDueDays: Int,
    val ClientInvoiceNumber: String,
    val IsPlaceOfSupplyDisable: Boolean,
    val IsReverseCharge: Boolean,
    val IsVatEnable: Boolean,
    val IsVatMarginEnable: Boolean,
    val PlaceOfSupply: Int,
    val ShowIsReverseCharge: Boolean,
    val TaxRateId: Int
)
