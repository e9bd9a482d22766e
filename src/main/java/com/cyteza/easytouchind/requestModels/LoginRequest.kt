/*
 * Login credentials and an application key, written to JSON by Gson.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LoginRequest : Serializable {
    @SerializedName("UserName")
    var userName = ""

    @SerializedName("Password")
    var password = ""

    @SerializedName("AppicationKey")
    @Expose
    var appicationKey = ""
}
