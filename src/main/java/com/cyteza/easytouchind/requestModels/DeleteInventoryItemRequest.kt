/*
 * Gson serializes this request with an item id, client id and authentication code. It uses the
 * same keys as CreateItemRequest, but here every field is @Expose.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteInventoryItemRequest : Serializable {
    @SerializedName("ItemId")
    @Expose
    var itemId: String = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

}
