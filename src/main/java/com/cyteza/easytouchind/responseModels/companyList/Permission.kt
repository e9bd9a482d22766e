/*
 * Holds six Boolean action flags, which Gson fills from the capitalized JSON keys in each
 * SerializedName annotation rather than from the property names.
 */
package com.cyteza.easytouchind.responseModels.companyList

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
