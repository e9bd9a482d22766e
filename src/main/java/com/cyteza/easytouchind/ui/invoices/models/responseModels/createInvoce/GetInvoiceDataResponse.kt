/*
 * Holds the parsed invoice-data reply, with Gson filling Message, IsSuccess and Data from their
 * matching JSON keys.
 */
package com.cyteza.easytouchind.ui.invoices.models.responseModels.createInvoce

import com.google.gson.annotations.SerializedName

class GetInvoiceDataResponse {
    @SerializedName("Message")
    var message: String = ""

    @SerializedName("IsSuccess")
    var isSuccess: Boolean = false

    @SerializedName("Data")
    var data: CreateInvoiceData? = null

}
