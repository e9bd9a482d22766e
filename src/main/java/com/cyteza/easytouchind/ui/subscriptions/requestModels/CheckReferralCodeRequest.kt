/*
 * Gson-serialized request carrying the authentication code, referral code and package id, each
 * defaulting to an empty string.
 */
package com.cyteza.easytouchind.ui.subscriptions.requestModels

import com.google.gson.annotations.SerializedName

class CheckReferralCodeRequest {
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("ReferalCode")
    var referalCode: String = ""
    @SerializedName("PackageId")
    var packageId: String = ""
}
