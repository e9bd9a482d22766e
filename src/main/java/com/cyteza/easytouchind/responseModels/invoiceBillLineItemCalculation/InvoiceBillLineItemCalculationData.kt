/*
 * Decoded calculation payload that exposes its line items through a null-safe getter.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

class InvoiceBillLineItemCalculationData : BaseData {
    @SerializedName("InvoiceBillLineItemCalculationDetails")
    var invoiceBillLineItemCalculationDetails: InvoiceBillLineItemCalculationDetails? = null
    /**
     * Computed on each read: when details are null it returns a new empty list, so anything added
     * to it is lost.
     */
    val lineItemDetails: ArrayList<LineItemDetail>
        get() = invoiceBillLineItemCalculationDetails?.lineItemDetails ?: ArrayList()
}
