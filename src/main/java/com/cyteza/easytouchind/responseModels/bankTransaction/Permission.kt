/*
 * Gson maps a JSON object of six capitalised flags, keyed Add through View, onto read-only Boolean
 * properties. Keys absent from the JSON read as false.
 */
package com.cyteza.easytouchind.responseModels.bankTransaction

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("Add")
    val add: Boolean,
    @SerializedName("Approve")
    val approve: Boolean,
    @SerializedName("Delete")
    val delete: Boolean,
    @SerializedName("Export")
    val export: Boolean,
    @SerializedName("Update")
    val update: Boolean,
    @SerializedName("View")
    val view: Boolean
)
