/*
 * Gson envelope for a shipping address list, reusing CommonModel as element type; list, flag and
 * message may each be null.
 */
package com.cyteza.easytouchind.responseModels.getShippingAddress

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

data class GetShippingAddressResponse(
    @SerializedName("Data")
    val data: List<CommonModel>?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("Message")
    val message: String?
)
