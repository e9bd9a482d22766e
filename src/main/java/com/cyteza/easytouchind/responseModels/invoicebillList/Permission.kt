/*
 * Holds six permission flags parsed from JSON, each defaulting to false.
 */
package com.cyteza.easytouchind.responseModels.invoicebillList

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-arg constructor.
 */
data class Permission(
    @SerializedName("Add")
    val add: Boolean = false,
    @SerializedName("Approve")
    val approve: Boolean = false,
    @SerializedName("Delete")
    val delete: Boolean = false,
    @SerializedName("Export")
    val export: Boolean = false,
    @SerializedName("Update")
    val update: Boolean = false,
    @SerializedName("View")
    val view: Boolean = false
): Serializable
