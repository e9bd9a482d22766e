/*
 * Gson serializes this request, which carries active and supplier flags together with a customer
 * id, a client id and an authentication code. Every field is marked @Expose, so Expose-only Gson
 * setups still write all five.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActiveDeactiveContactRequest:Serializable {

    @SerializedName("IsActive")
    @Expose
    var isActive: Boolean = false

    @SerializedName("IsSupplier")
    @Expose
    var isSupplier: Boolean = false

    @SerializedName("CustomerId")
    @Expose
    var customerId: Int = 0

    /**
     * This field is typed Int, so Gson writes ClientId as a JSON number, while several sibling
     * requests send it as a string.
     */
    @SerializedName("ClientId")
    @Expose
    var clientId: Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""
}
