package com.cyteza.easytouchind.responseModels.invoiceBillAllocate

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.LineItemDetail

/**
 * Amounts and percentages arrive as strings. Gson cannot use these defaults because the class has
 * no no-arg constructor, so JSON with missing keys leaves those properties null.
 */
data class InvoiceBillAllocateData(val InvoiceLineItemDetails : List<LineItemDetail>,
                                   @SerializedName("DiscountType")
                                   var DiscountType : String? = "1",
                                   var DiscountPercentage : String = "",
                                   var DiscountAmount : String? = "",
                                   var IsTDS : Int? = 0,
                                   var TdsAccountNameId : String? = "",
                                   var TDSPercentage : String? = "",
                                   var TDSAmount : String? = "",
                                   var Roundoff : String? = "")
