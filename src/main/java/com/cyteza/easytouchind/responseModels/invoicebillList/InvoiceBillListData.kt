/*
 * Invoice and bill list payload: records under two keys plus permission; recordList defaults to
 * empty, invoiceBillListRecord to null.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName

data class InvoiceBillListData(
    @SerializedName("InvoiceBillListRecord")
    val invoiceBillListRecord: ArrayList<InvoiceBillListRecord>? = null,
    @SerializedName("Permission")
    val permission: Permission? = null,
    @SerializedName("RecordList")
    val recordList: ArrayList<InvoiceBillListRecord> = ArrayList()
)
