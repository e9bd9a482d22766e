/*
 * Gson request body for registration: first and last name, email and phone, each under a
 * capitalized key and defaulting to empty.
 */
package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

class RegistrationRequest {

    @SerializedName("FirstName")
    var firstName: String = ""

    @SerializedName("LastName")
    var lastName: String = ""

    @SerializedName("Email")
    var email: String = ""

    @SerializedName("PhoneNumber")
    var phoneNumber: String = ""

}
