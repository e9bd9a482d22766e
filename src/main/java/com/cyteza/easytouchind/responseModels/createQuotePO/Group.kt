/*
 * Pairs a group name with a disabled flag, which Gson reads from the "Name" and "Disabled" keys.
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("Disabled")
    var disabled: Boolean,
    @SerializedName("Name")
    var name: String
)
