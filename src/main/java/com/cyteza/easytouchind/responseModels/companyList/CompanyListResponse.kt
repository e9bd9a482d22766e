/*
 * Top-level envelope Gson reads for the company list: a success flag, a server message and the
 * CompanyListData payload.
 */
package com.cyteza.easytouchind.responseModels.companyList

import com.google.gson.annotations.SerializedName

data class CompanyListResponse(
    @SerializedName("Data")
    val data: CompanyListData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
