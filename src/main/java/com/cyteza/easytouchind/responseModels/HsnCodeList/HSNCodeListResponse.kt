/*
 * Top-level JSON envelope: Gson maps the Data, IsSuccess and Message keys onto HSNCodeListData, a
 * success flag and a message string.
 */
package com.cyteza.easytouchind.responseModels.HsnCodeList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class HSNCodeListResponse(
    @SerializedName("Data")
    val data: HSNCodeListData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
) : BaseData , Serializable{
}
