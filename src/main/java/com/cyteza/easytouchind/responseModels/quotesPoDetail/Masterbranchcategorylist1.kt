/*
 * Models one selectable option, with display text, value and disabled and selected flags, filled
 * by Gson from the annotated JSON keys; group is typed Any.
 */
package com.cyteza.easytouchind.responseModels.quotesPoDetail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Masterbranchcategorylist1(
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
