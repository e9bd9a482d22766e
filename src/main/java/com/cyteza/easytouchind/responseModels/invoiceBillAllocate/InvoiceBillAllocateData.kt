/*
 * Holds the result of allocating an invoice bill: the line items, plus the discount, TDS and
 * round-off values that Gson reads from JSON.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillAllocate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

data class InvoiceBillAllocateData(@SerializedName("InvoiceLineItemDetails")
                                   val invoiceLineItemDetails : List<LineItemDetail>,
                                   @SerializedName("DiscountType")
                                   var discountType : String? = "1",
                                   @SerializedName("DiscountPercentage")
                                   var discountPercentage : String = "",
                                   var DiscountAmount : String? = "",
                                   @SerializedName("IsTDS")
                                   var isTDS : Int? = 0,
                                   var TdsAccountNameId : String? = "",
                                   @SerializedName("TDSPercentage")
                                   var tdsPercentage : String? = "",
                                   var TDSAmount : String? = "",
                                   @SerializedName("Roundoff")
                                   var roundoff : String? = "")
