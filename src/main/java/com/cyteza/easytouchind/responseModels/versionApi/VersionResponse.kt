/*
 * Version-check result: VersionData holds a version string, a URL and whether an Android upgrade
 * is forced.
 */
package com.cyteza.easytouchind.responseModels.versionApi

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("Data")
    val data: VersionData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)

data class VersionData(
    @SerializedName("Version")
    val version: String,
    @SerializedName("IsAndroidForcefullyUpgrade")
    val isAndroidForcefullyUpgrade: Boolean,
    @SerializedName("Url")
    val url: String
)
