/*
 * Item-form payload with a GST return type, tax label and item details; it is Serializable, and
 * absent JSON fields keep these defaults.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Data : Serializable {
    @SerializedName("GSTReturnType")
    var gstReturnType: String = ""

    @SerializedName("ItemDetails")
    var itemDetails: ItemDetails? = null

    @SerializedName("ItemDetailsData")
    var itemDetailsData: ItemDetailsData? = null

    @SerializedName("TaxName")
    var taxName: String = ""
}
