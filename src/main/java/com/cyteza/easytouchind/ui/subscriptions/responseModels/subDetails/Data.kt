/*
 * Payload pairing a list of MobileSubscription entries with a site name string, both filled by
 * Gson.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subDetails

import com.google.gson.annotations.SerializedName

data class Data(
        @SerializedName("MobileSubscriptionList")
        var mobileSubscriptionList: List<MobileSubscription>,
        @SerializedName("SiteName")
        var siteName: String
)
