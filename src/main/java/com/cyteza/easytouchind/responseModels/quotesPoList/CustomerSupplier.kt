/*
 * A Gson-mapped option entry with display text, a value, selected and disabled flags, and a group,
 * each filled from the JSON key named in its annotation.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, and group is typed Any, so its JSON value is kept in whatever shape Gson
 * gives it.
 */
data class CustomerSupplier(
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
