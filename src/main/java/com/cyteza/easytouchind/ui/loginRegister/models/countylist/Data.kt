/*
 * One country list entry; Gson fills text and value from the Text and Value keys, and the other
 * fields by their own names.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.countylist

import com.google.gson.annotations.SerializedName

data class Data(
        val Disabled: Boolean,
        val Group: Any?,
        val Selected: Boolean,
        @SerializedName("Text")
        val text: String,
        @SerializedName("Value")
        val value: String
)
