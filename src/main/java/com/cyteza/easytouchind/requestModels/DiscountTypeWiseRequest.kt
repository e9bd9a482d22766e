/*
 * Holds a discount lookup by type for one item and customer, serialized by Gson under the keys its
 * annotations name.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DiscountTypeWiseRequest : Serializable{

    // "ItemId": 0,
    //  "AuthenticationCode": string,
    // "DiscountType": string,
    //  "ClientId": string,
    // "CustomerId": string

    @SerializedName("ItemId")
    @Expose
     var ItemId = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("DiscountType")
    @Expose
    var discountType = ""

    /**
     * The capitalized Kotlin name does not matter on the wire, because Gson uses the "ClientId"
     * key.
     */
    @SerializedName("ClientId")
    @Expose
    var ClientId = ""


    @SerializedName("CustomerId")
    @Expose
    var customerId= ""


}
