/*
 * Holds one option entry with its display text, value, and disabled and selected flags, which Gson
 * binds from the capitalized JSON keys.
 */
package com.cyteza.easytouchind.responseModels.contactDetail

import com.google.gson.annotations.SerializedName

/**
 * Because group is typed Any, Gson keeps whatever JSON shape arrives there instead of mapping it
 * to a fixed type.
 */
data class Project(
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
