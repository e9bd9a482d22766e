/*
 * Describes one selectable option read from JSON, with its display text, value, and selected and
 * disabled flags; its group is untyped.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ItemType(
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
