/*
 * Referral-check payload: a Float discount percentage and a Boolean read from the Sitename key.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.checkReferralCode

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("DiscountPercentage")
        var discountPercentage: Float,
        @SerializedName("Sitename")
        var sitename: Boolean
)
