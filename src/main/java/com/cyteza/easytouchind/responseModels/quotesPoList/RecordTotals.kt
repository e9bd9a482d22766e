/*
 * Holds the per-status record counts returned for the quote list, one field per Count…Records key.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName

/**
 * Every count is a String, so callers must parse it before doing arithmetic. Gson accepts a JSON
 * number for a String field and stores its text, so 12 becomes "12".
 */
data class RecordTotals(
    @SerializedName("CountAcceptedRecords")
    val countAcceptedRecords: String,
    @SerializedName("CountAllRecords")
    val countAllRecords: String,
    @SerializedName("CountAwaitingRecords")
    val countAwaitingRecords: String,
    @SerializedName("CountBilledRecords")
    val countBilledRecords: String,
    @SerializedName("CountDeclinedRecords")
    val countDeclinedRecords: String,
    @SerializedName("CountDraftRecords")
    val countDraftRecords: String,
    @SerializedName("CountInvoicedRecords")
    val countInvoicedRecords: String,
    @SerializedName("CountSentRecords")
    val countSentRecords: String
)
