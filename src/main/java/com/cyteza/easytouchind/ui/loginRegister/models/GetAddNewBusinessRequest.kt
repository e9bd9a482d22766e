/*
 * Gson request body carrying only an authentication code, serialized under AuthenticationCode.
 */
package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

class GetAddNewBusinessRequest {

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

}
