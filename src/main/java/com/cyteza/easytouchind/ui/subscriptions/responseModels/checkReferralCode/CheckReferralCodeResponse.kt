/*
 * Response wrapper Gson fills from JSON: a success flag, a message, and a discount Data payload.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.checkReferralCode

import com.google.gson.annotations.SerializedName

data class CheckReferralCodeResponse(
        @SerializedName("Data")
        var `data`: Data,
        @SerializedName("IsSuccess")
        var isSuccess: Boolean,
        @SerializedName("Message")
        var message: String
)
