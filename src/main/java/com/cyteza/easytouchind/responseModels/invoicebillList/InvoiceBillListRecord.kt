/*
 * Holds one invoice bill list entry as Gson maps it from the JSON keys named in each
 * @SerializedName. It implements Serializable, so a record can be passed whole between components,
 * and it implements BaseData.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Amounts and dates stay as the raw Strings the JSON carries. Gson fills fields by reflection, so
 * a missing key leaves even a non-null type such as dueAmount null at runtime.
 */
data class InvoiceBillListRecord(
    @SerializedName("CustomerCompanyName")
    val customerCompanyName: String? = null,
    @SerializedName("DueAmount")
    val dueAmount: String,
    @SerializedName("InvoiceDate")
    val invoiceDate: String,
    @SerializedName("InvoiceDueDate")
    val invoiceDueDate: String,
    @SerializedName("InvoiceId")
    val invoiceId: Int?,
    @SerializedName("InvoiceNumber")
    val invoiceNumber: String,
    @SerializedName("InvoiceType")
    var invoiceType: Int?,
    @SerializedName("IsBillUsed")
    val isBillUsed: Boolean,
    @SerializedName("IsLockedByAccountant")
    val isLockedByAccountant: Boolean,
    @SerializedName("IsLockedByCA")
    val isLockedByCA: Boolean,
    @SerializedName("LateDays")
    val lateDays: Int,
    @SerializedName("TotalAmount")
    val totalAmount: String,
    @SerializedName("VatSubmitted")
    val vatSubmitted: Boolean,
    @SerializedName("IsSaleInvoice")
    val isSaleInvoice: Boolean,
    @SerializedName("IsCreditNote")
    val isCreditNote: Boolean,
    @SerializedName("InvoiceStatusMode")
    val invoiceStatusMode: Int,
    @SerializedName("IsChallan")
    val isChallan: Boolean,
    @SerializedName("IsSalePurchaseReturn")
    val isSalePurchaseReturn: Boolean
    ): Serializable, BaseData {
    /**
     * Declared in the body rather than the constructor, so it takes no part in equals, hashCode,
     * toString or copy. A copy() therefore drops it back to null.
     */
    @SerializedName("InvoicePdfUrl")
    val invoicePdfUrl: String? = null
    /**
     * This is a getter with no backing field, so Gson neither reads nor writes it.
     */
    val invoiceNo get() = invoiceNumber
}
