/*
 * Gson request body with Id, TheamName, Password and ConfirmPassword keys; every field starts as
 * an empty string.
 */
package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

class ActivateUserRequest {
    @SerializedName("Id")
    var id: String = ""

    @SerializedName("TheamName")
    var theamName: String = ""

    @SerializedName("Password")
    var password: String = ""

    @SerializedName("ConfirmPassword")
    var confirmPassword: String = ""

}
