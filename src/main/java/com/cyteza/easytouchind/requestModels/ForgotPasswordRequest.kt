/*
 * Wraps the single email address sent in a forgot-password request, serialized by Gson as
 * "EmailAddress".
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ForgotPasswordRequest : Serializable {



    @SerializedName("EmailAddress")
    @Expose
     var emailAddress = ""
}
