/*
 * Wraps the list call's reply: the payload, a success flag, messages, a result code and a record
 * count.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName

data class InvoiceBillListResponse(
    @SerializedName("Data")
    val data: InvoiceBillListData? = null,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("Message")
    val message: String = ""
) {
    /**
     * Body fields like this are left out of equals and copy.
     */
    @SerializedName("ResultCode")
    val resultCode: Int = 0
    @SerializedName("ResultMessage")
    val resultMessage: String = ""
    @SerializedName("RecordsCount")
    val recordsCount: Int = 0
    /**
     * This is null whenever data is null.
     */
    val invoiceBillListRecord get() = data?.invoiceBillListRecord
}
