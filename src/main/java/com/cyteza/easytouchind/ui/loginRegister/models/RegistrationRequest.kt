package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

/**
 * Request body for registration. The capitalised property names don't affect the JSON keys.
 */
class RegistrationRequest {

    @SerializedName("FirstName")
    var FirstName: String = ""

    @SerializedName("LastName")
    var LastName: String = ""

    @SerializedName("Email")
    var Email: String = ""

    @SerializedName("PhoneNumber")
    var PhoneNumber: String = ""

}
