/*
 * Gson request body pairing an authentication code with a company name; both default to empty
 * strings.
 */
package com.cyteza.easytouchind.ui.loginRegister.models

import com.google.gson.annotations.SerializedName

class CheckBusinessNameRequest {

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("CompanyName")
    var companyName: String = ""
}
