/*
 * Action flags that the server sends alongside an inventory page.
 */
package com.cyteza.easytouchind.responseModels.inventoryList

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-arg constructor; Gson builds the object without
 * one, and an absent key leaves false.
 */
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
