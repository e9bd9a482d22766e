/*
 * Has the same option shape and JSON keys as Masterbranchcategorylist1, but as a separate data
 * class its instances never equal that class's instances.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Masterbranchcategorylist2(
    @SerializedName("Disabled")
    val disabled: Boolean,
    @SerializedName("Group")
    val group: Any,
    @SerializedName("Selected")
    val selected: Boolean,
    @SerializedName("Text")
    val text: String,
    @SerializedName("Value")
    val value: String
) : Serializable
