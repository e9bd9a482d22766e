/*
 * Gson serializes this request, which pairs a numeric bank id with a client id and an
 * authentication code.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteBankRequest : Serializable {

    /**
     * The bank id is an Int, so 0 is sent when it is unset.
     */
    @SerializedName("BankId")
    @Expose
    var bankId: Int = 0

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

}
