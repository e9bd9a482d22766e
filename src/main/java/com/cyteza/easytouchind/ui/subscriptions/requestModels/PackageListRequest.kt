/*
 * Request body Gson serializes with an authentication code and client id, both empty until
 * assigned.
 */
package com.cyteza.easytouchind.ui.subscriptions.requestModels

import com.google.gson.annotations.SerializedName

class PackageListRequest {
    @SerializedName("AuthenticationCode")
    var authenticationCode = ""

    @SerializedName("ClientId")
    var clientId = ""
}
