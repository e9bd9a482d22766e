/*
 * Top-level Gson envelope that pairs a success flag and a message with the CreateQuotePOData
 * payload under "Data".
 */
package com.cyteza.easytouchind.responseModels.createQuotePO

import com.google.gson.annotations.SerializedName

data class CreateQuotePOResponse(

    @SerializedName("Data")
    var data: CreateQuotePOData? = null,

    @SerializedName("IsSuccess")
    var isSuccess: Boolean? = false,

    @SerializedName("Message")
    var message: String? = ""
)
