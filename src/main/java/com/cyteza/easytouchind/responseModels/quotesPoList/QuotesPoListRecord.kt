/*
 * Gson maps each row of the quote and PO list JSON into this data class, binding every property to
 * the key named in its @SerializedName. It implements BaseData and Serializable, so a row can be
 * used wherever BaseData is expected and can be written with Java serialization.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * dueAmount and pdfUrl are typed Any, so Gson stores whatever JSON value arrives: a Double for a
 * number, a String for text, or null. Gson does not enforce Kotlin non-null types, so a missing
 * key leaves null.
 */
data class QuotesPoListRecord(
    @SerializedName("CustomerCompanyName")
    val customerCompanyName: String,
    @SerializedName("DueAmount")
    val dueAmount: Any,
    @SerializedName("IsLockedByAccountant")
    val isLockedByAccountant: Boolean,
    @SerializedName("IsLockedByCA")
    val isLockedByCA: Boolean,
    @SerializedName("IsSaleQuote")
    val isSaleQuote: Boolean,
    @SerializedName("LateDays")
    val lateDays: Int,
    @SerializedName("PdfUrl")
    val pdfUrl: Any,
    @SerializedName("QuoteDate")
    val quoteDate: String,
    @SerializedName("QuoteDueDate")
    val quoteDueDate: String,
    @SerializedName("QuoteId")
    val quoteId: Int,
    @SerializedName("QuoteNumber")
    val quoteNumber: String,
    @SerializedName("QuoteStatusMode")
    val quoteStatusMode: Int,
    @SerializedName("QuoteType")
    val quoteType: Int,
    @SerializedName("TotalAmount")
    val totalAmount: String,
    @SerializedName("VatSubmitted")
    val vatSubmitted: Boolean
) : BaseData, Serializable
