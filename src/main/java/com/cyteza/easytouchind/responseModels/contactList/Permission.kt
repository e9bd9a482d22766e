/*
 * Carries six yes/no rights (add, approve, delete, export, update and view), each read from its
 * capitalised JSON key.
 */
package com.cyteza.easytouchind.responseModels.contactList

import com.google.gson.annotations.SerializedName

data class Permission(
    @SerializedName("Add") val add: Boolean,
    @SerializedName("Approve") val approve: Boolean,
    @SerializedName("Delete") val delete: Boolean,
    @SerializedName("Export") val export: Boolean,
    @SerializedName("Update") val update: Boolean,
    @SerializedName("View") val view: Boolean
)
