/*
 * Top-level subscription-list response Gson fills: a success flag, a message, and the Data holding
 * the subscriptions.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails

import com.google.gson.annotations.SerializedName

data class MobileSubscriptionListResponse(
        @SerializedName("Data")
        var `data`: Data,
        @SerializedName("IsSuccess")
        var isSuccess: Boolean,
        @SerializedName("Message")
        var message: String
)
