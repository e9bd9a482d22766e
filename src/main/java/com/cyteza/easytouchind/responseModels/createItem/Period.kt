/*
 * Serializable text/value pair whose empty defaults also give it a no-arg constructor.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Period(
    @SerializedName("Text")
    val text: String = "",
    @SerializedName("Value")
    val value: String = ""
) : Serializable
