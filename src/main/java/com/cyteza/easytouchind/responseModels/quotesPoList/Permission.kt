/*
 * Carries six Boolean permission flags mapped by Gson, and is Serializable so the whole set can be
 * passed as one object.
 */
package com.cyteza.easytouchind.responseModels.quotesPoList

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every flag defaults to false, so a flag missing from the constructor call reads as not granted.
 */
data class Permission(
    @SerializedName("Add") val add: Boolean = false,
    @SerializedName("Approve") val approve: Boolean = false,
    @SerializedName("Delete") val delete: Boolean = false,
    @SerializedName("Export") val export: Boolean = false,
    @SerializedName("Update") val update: Boolean = false,
    @SerializedName("View") val view: Boolean = false
) : Serializable
