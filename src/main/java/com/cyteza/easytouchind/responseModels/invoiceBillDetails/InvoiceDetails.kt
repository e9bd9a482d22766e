/*
 * Holds one invoice's details as parsed from a JSON response, with each property bound by its
 * SerializedName annotation to a JSON key that Gson matches exactly, including the mixed-case and
 * snake_case keys. The class is Serializable, so a whole instance can go through Java
 * serialization as one object.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills these fields by reflection rather than through the constructor, so a key missing from
 * the JSON leaves a String or Any field null despite its non-null type, an Int field 0 and a
 * Boolean field false. The JSON value types must match: isTDS and the branch ids need numbers,
 * while the Is flags need booleans. projectName is typed Any, so it takes whatever JSON type
 * arrives, such as a string, a number or a nested map.
 */
data class InvoiceDetails(
    @SerializedName("AllocateTo")
    val allocateTo: String,
    @SerializedName("AmountsAre")
    val amountsAre: String,
    @SerializedName("AutoPayment")
    val autoPayment: String,
    @SerializedName("BillUsedMessage")
    val billUsedMessage: String,
    @SerializedName("ExchangeRateDetails")
    val exchangeRateDetails: String,
    @SerializedName("Frequency")
    val frequency: String,
    @SerializedName("GSTIN")
    val gSTIN: String,
    @SerializedName("InvoiceDate")
    val invoiceDate: String,
    @SerializedName("InvoiceDueDate")
    val invoiceDueDate: String,
    @SerializedName("InvoiceNumber")
    val invoiceNumber: String,
    @SerializedName("InvoiceStatus")
    val invoiceStatus: String,
    @SerializedName("InvoiceType")
    val invoiceType: Int,
    @SerializedName("LockedByAccountantMessage")
    val lockedByAccountantMessage: String,
    @SerializedName("Occurrences")
    val occurrences: Int,
    @SerializedName("PlaceOfSupply")
    val placeOfSupply: String,
    @SerializedName("ProjectName")
    val projectName: Any,
    @SerializedName("Reference")
    val reference: String,
    @SerializedName("ReverseChargeMessage")
    val reverseChargeMessage: String,
    @SerializedName("SystemInvoiceNumber")
    val systemInvoiceNumber: String,
    @SerializedName("TaxName")
    val taxName: String,
    @SerializedName("VATTreatment")
    val vATTreatment: String,
    @SerializedName("VatMarginMessage")
    val vatMarginMessage: String,
    @SerializedName("WrittenOffText")
    val writtenOffText: String,
    @SerializedName("master_branch_id1")
    val master_branch_id1: Int,
    @SerializedName("master_branch_id2")
    val master_branch_id2: Int,
    @SerializedName("master_branch_cat_id1")
    val master_branch_cat_id1: Int,
    @SerializedName("master_branch_cat_id2")
    val master_branch_cat_id2: Int,
    @SerializedName("master_branch_name1")
    val master_branch_name1: String,
    @SerializedName("master_branch_name2")
    val master_branch_name2: String,
    @SerializedName("master_branch_cat_name1")
    val master_branch_cat_name1: String,
    @SerializedName("master_branch_cat_name2")
    val master_branch_cat_name2: String,
    @SerializedName("DiscountTypeName")
    val discountTypeName: String,
    @SerializedName("IsTDS")
    val isTDS: Int,
    @SerializedName("IsSaleInvoice")
    val IsSaleInvoice: Boolean,
    @SerializedName("IsCreditNote")
    val isCreditNote: Boolean,
    @SerializedName("IsSalePurchaseReturn")
    val isSalePurchaseReturn: Boolean,
    @SerializedName("IsChallan")
    val isChallan: Boolean
):Serializable
