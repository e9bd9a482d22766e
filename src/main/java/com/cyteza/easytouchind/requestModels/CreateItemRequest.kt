/*
 * Gson serializes this request with an item id, client id and authentication code.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CreateItemRequest : Serializable {
    @SerializedName("ItemId")
     var itemId: String = ""

    @SerializedName("ClientId")
     var clientId: String = ""

    @SerializedName("AuthenticationCode")
     var authenticationCode: String = ""
}
