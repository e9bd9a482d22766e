/*
 * Gson envelope wrapping a single shipping address fetched by id, plus nullable success flag and
 * message.
 */
package com.cyteza.easytouchind.responseModels.getShippingAddressbyId

import com.google.gson.annotations.SerializedName

data class GetShippingAddressByIdResponse(
    @SerializedName("Data")
    val data: Data?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("Message")
    val message: String?
)
