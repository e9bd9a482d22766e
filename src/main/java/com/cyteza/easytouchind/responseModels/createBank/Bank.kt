/*
 * Describes one bank option as Gson reads it from JSON, each field bound to the capitalized key
 * named in its SerializedName.
 */
package com.cyteza.easytouchind.responseModels.createBank

import com.google.gson.annotations.SerializedName

data class Bank(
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
)
