/*
 * Wraps the customer address lookup reply: a success flag, a message, and the data payload that
 * Gson maps under "Data".
 */
package com.cyteza.easytouchind.responseModels.invoiceBillCustomerAddressById

import com.google.gson.annotations.SerializedName

data class InvoiceBillCustomerAddressByIdResponse(
    @SerializedName("Data")
    val data: InvoiceBillCustomerAddressByIdData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
