/*
 * Top-level Gson model for the plan-list reply: the Data payload, a success flag and a message.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse

import com.google.gson.annotations.SerializedName

data class SubPlanListResponse(
    @SerializedName("Data")
    var data: Data,
    @SerializedName("IsSuccess")
    var isSuccess: Boolean,
    @SerializedName("Message")
    var message: String
)
