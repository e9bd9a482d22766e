/*
 * Gson serializes this request for one contact's details: customer and client ids as strings, an
 * authentication code and an integer page mode.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ContactDetailRequest : Serializable {

    @SerializedName("CustomerId")
    @Expose
    var customerId: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

    /**
     * The page mode stays 0 unless the caller sets it, and 0 is sent as is.
     */
    @SerializedName("PageMode")
    @Expose
    var pageMode: Int = 0

}
