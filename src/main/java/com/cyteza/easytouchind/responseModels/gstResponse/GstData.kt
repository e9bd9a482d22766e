package com.cyteza.easytouchind.responseModels.gstResponse

import com.google.gson.annotations.SerializedName

/**
 * Properties without @SerializedName use their own names as JSON keys.
 */
data class GstData(
    @SerializedName("CompanyName")
    val companyName: String,
    @SerializedName("DeactiveMessage")
    val deactiveMessage: String,
    val GSTIN: String,
    val GSTType: String,
    @SerializedName("StateId")
    val stateId: Int,
    @SerializedName("Status")
    val status: String
)
