/*
 * Holds the summed amounts per record category, with the same categories as RecordCounts, filled
 * in by Gson from the SerializedName keys. The String sums must be parsed before doing any
 * arithmetic with them.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any get whatever Gson produces for that JSON value, such as a String, a Double or
 * null, so check the runtime type before using them. A declared String can still be null if its
 * key is missing.
 */
data class RecordTotals(
    @SerializedName("SumAllRecords")
    val sumAllRecords: String,
    @SerializedName("SumApprovedRecords")
    val sumApprovedRecords: Any,
    @SerializedName("SumCNoteRecords")
    val sumCNoteRecords: String,
    @SerializedName("SumDraftRecords")
    val sumDraftRecords: String,
    @SerializedName("SumPaidRecords")
    val sumPaidRecords: String,
    @SerializedName("SumPurchaseChallanRecords")
    val sumPurchaseChallanRecords: Any,
    @SerializedName("SumPurchaseReturnRecords")
    val sumPurchaseReturnRecords: Any,
    @SerializedName("SumRecurringRecords")
    val sumRecurringRecords: String,
    @SerializedName("SumSaleChallanRecords")
    val sumSaleChallanRecords: Any,
    @SerializedName("SumSaleReturnRecords")
    val sumSaleReturnRecords: Any,
    @SerializedName("SumUnapprovedRecords")
    val sumUnapprovedRecords: Any,
    @SerializedName("SumUnpaidRecords")
    val sumUnpaidRecords: String
)
