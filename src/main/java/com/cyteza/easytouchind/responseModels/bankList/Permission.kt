/*
 * Holds the six action flags a response grants, each filled by Gson from the capitalized JSON key
 * named in its annotation.
 */
package com.cyteza.easytouchind.responseModels.bankList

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
