/*
 * Wraps the ContactDetailData payload together with the reply's IsSuccess flag and Message text,
 * as Gson reads them.
 */
package com.cyteza.easytouchind.responseModels.contactDetail

import com.google.gson.annotations.SerializedName

data class ContactDetailResponse(
    @SerializedName("Data")
    val data: ContactDetailData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
