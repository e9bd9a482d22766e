/*
 * Holds the currency id that Gson reads from the JSON key SelectCurrencyId.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillProjectCurrencyDetails

import com.google.gson.annotations.SerializedName

data class InvoiceBillProjectCurrencyDetailsData(
    @SerializedName("SelectCurrencyId")
    val selectCurrencyId: Int
)
