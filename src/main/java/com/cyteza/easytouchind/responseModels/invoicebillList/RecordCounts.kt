/*
 * Holds the per-category record counts of an invoice and bill list response, filled in by Gson.
 * Each field is read from the JSON key in its SerializedName annotation, so a Kotlin property can
 * be renamed freely, but the annotation string must match the server key exactly.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName

/**
 * Gson can build this class without running its constructor, so a key that is absent from the JSON
 * leaves that Int at 0 instead of raising an error.
 */
data class RecordCounts(
    @SerializedName("Allrecords")
    val allrecords: Int,
    @SerializedName("ApprovedRecords")
    val approvedRecords: Int,
    @SerializedName("CNoteRecords")
    val cNoteRecords: Int,
    @SerializedName("DraftRecords")
    val draftRecords: Int,
    @SerializedName("PaidRecords")
    val paidRecords: Int,
    @SerializedName("PurchaseChallanRecords")
    val purchaseChallanRecords: Int,
    @SerializedName("PurchaseReturnRecords")
    val purchaseReturnRecords: Int,
    @SerializedName("RecurringRecords")
    val recurringRecords: Int,
    @SerializedName("SaleChallanRecords")
    val saleChallanRecords: Int,
    @SerializedName("SaleReturnRecords")
    val saleReturnRecords: Int,
    @SerializedName("UnapprovedRecords")
    val unapprovedRecords: Int,
    @SerializedName("UnpaidRecords")
    val unpaidRecords: Int
)
