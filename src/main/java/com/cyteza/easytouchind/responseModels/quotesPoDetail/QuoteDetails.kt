/*
 * Holds the details of one quote as Gson reads them from a JSON response. Each property is bound
 * to its JSON key by @SerializedName, so Kotlin property names can be renamed freely, but the
 * annotation strings must match the keys the server sends, including their mixed casing. The class
 * implements Serializable so a whole instance can be passed between components. Java serialization
 * of an instance also needs the element types of the three list properties to be Serializable.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson usually creates this class without running its constructor, so Kotlin's non-null types are
 * not enforced. A key missing from the JSON leaves a String or List property null and an Int
 * property 0. A JSON array that is present but empty gives an empty list.
 */
data class QuoteDetails(
    @SerializedName("AllocateTo") val allocateTo: String,
    @SerializedName("AmountsAre") val amountsAre: String,
    @SerializedName("AutoPayment") val autoPayment: String,
    @SerializedName("ExchangeRateDetails") val exchangeRateDetails: String,
    @SerializedName("Frequency") val frequency: String,
    @SerializedName("GSTIN") val gSTIN: String,
    @SerializedName("LockedByAccountantMessage") val lockedByAccountantMessage: String,
    @SerializedName("master_branch_cat_id1") val masterBranchCatId1: Int,
    @SerializedName("master_branch_cat_id2") val masterBranchCatId2: Int,
    @SerializedName("master_branch_cat_name1") val masterBranchCatName1: String,
    @SerializedName("master_branch_cat_name2") val masterBranchCatName2: String,
    @SerializedName("master_branch_id1") val masterBranchId1: Int,
    @SerializedName("master_branch_id2") val masterBranchId2: Int,
    @SerializedName("master_branch_name1") val masterBranchName1: String,
    @SerializedName("master_branch_name2") val masterBranchName2: String,
    @SerializedName("masterbranchcategorylist1") val masterbranchcategorylist1: List<Masterbranchcategorylist1>,
    @SerializedName("masterbranchcategorylist2") val masterbranchcategorylist2: List<Masterbranchcategorylist2>,
    @SerializedName("masterbranchdetails") val masterbranchdetails: List<Masterbranchdetail>,
    @SerializedName("Occurrences") val occurrences: Int,
    @SerializedName("PlaceOfSupply") val placeOfSupply: String,
    @SerializedName("ProjectName") val projectName: String,
    @SerializedName("QuoteDate") val quoteDate: String,
    @SerializedName("QuoteDueDate") val quoteDueDate: String,
    @SerializedName("QuoteNumber") val quoteNumber: String,
    @SerializedName("QuoteStatus") val quoteStatus: String,
    @SerializedName("QuoteType") val quoteType: Int,
    @SerializedName("Reference") val reference: String,
    @SerializedName("ReverseChargeMessage") val reverseChargeMessage: String,
    @SerializedName("select_masterbranchcategorylist1_id") val selectMasterbranchcategorylist1Id: String,
    @SerializedName("select_masterbranchcategorylist2_id") val selectMasterbranchcategorylist2Id: String,
    @SerializedName("SystemQuoteNumber") val systemQuoteNumber: String,
    @SerializedName("TaxName") val taxName: String,
    @SerializedName("VATTreatment") val vATTreatment: String,
    @SerializedName("VatMarginMessage") val vatMarginMessage: String,
    @SerializedName("WrittenOffText") val writtenOffText: String,
    @SerializedName("DiscountTypeName") val discountTypeName : String,
    @SerializedName("IsTDS") val isTDS : Int
) : Serializable
