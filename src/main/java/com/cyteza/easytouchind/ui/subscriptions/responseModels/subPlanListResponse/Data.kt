/*
 * Holds the payload Gson maps from a plan-list reply's "Data" object: its packages and site name.
 */
package com.cyteza.easytouchind.ui.subscriptions.responseModels.subPlanListResponse

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("PackageList")
    var packageList: List<Package>,
    @SerializedName("Sitename")
    var sitename: String
)
