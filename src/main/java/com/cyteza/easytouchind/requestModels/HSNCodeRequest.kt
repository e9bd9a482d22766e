/*
 * Holds an HSN code lookup request with client id and credentials.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class HSNCodeRequest : Serializable {

    // ClientId
    // AuthenticationCode
    // HSNCode

    @SerializedName("ClientId")
    var clientId:Int = 0

    @SerializedName("AuthenticationCode")
    var authenticationCode:String = ""

    @SerializedName("HSNCode")
    var hSNCode :String=""

}
