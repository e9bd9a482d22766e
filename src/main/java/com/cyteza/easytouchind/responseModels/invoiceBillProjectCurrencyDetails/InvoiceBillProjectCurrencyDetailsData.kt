package com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails

/**
 * Unannotated, so the property name itself is the JSON key and must keep this spelling.
 */
data class InvoiceBillProjectCurrencyDetailsData(
    val SelectCurrencyId: Int
)
