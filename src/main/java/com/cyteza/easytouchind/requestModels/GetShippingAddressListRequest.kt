/*
 * Holds the credentials, customer id and shipping id sent to fetch shipping addresses, and Gson
 * maps each property to its annotated key.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetShippingAddressListRequest : Serializable {

    //  "AuthenticationCode": string,
    // "CustomerId": string,
    // "ShippingId": string

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode= ""

    @SerializedName("CustomerId")
    @Expose
     var customerId = ""

    @SerializedName("ShippingId")
    @Expose
    var shippingId = ""


}
