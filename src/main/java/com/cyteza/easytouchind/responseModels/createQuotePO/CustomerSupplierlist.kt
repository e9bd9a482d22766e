/*
 * Holds one list entry parsed by Gson, with text, value, selected and disabled fields; group is
 * typed Any, so an object there becomes a map.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

data class CustomerSupplierlist(
    @SerializedName("Disabled")
    var disabled: Boolean,
    @SerializedName("Group")
    var group: Any,
    @SerializedName("Selected")
    var selected: Boolean,
    @SerializedName("Text")
    var text: String,
    @SerializedName("Value")
    var value: String
)
