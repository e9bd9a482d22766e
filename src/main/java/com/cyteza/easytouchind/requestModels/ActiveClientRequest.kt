/*
 * Gson writes this request's account, customer and client identifiers, active flag and keys to
 * JSON under the @SerializedName keys. Every field starts at 0, false or an empty string, so
 * fields the caller leaves unset are still sent.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActiveClientRequest:Serializable {

    @SerializedName("AccountId")
     var accountId: Int = 0

    @SerializedName("CustomerId")
     var customerId: Int = 0

    @SerializedName("IsActive")
    var isActive: Boolean = false

    @SerializedName("AuthenticationCode")
    @Expose
     var authenticationCode: String = ""

    @SerializedName("ClientId")
     var clientId: String = ""
    /**
     * The JSON key comes from the annotation, so the capitalized Kotlin name does not change the
     * wire format.
     */
    @SerializedName("ApplicationKey")
    var ApplicationKey: String = ""

    @SerializedName("ClientKey")
    var ClientKey: String = ""
}
