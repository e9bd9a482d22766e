/*
 * Holds the ItemDetails object that Gson decodes from the Data key of the item-detail response.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

data class InvoiceBillItemDetailByIdData(
    @SerializedName("ItemDetails")
    val itemDetails: ItemDetails
) : BaseData
