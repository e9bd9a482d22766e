/*
 * Gson-mapped request body carrying authentication code plus client, warehouse and item IDs; every
 * property defaults to an empty string.
 */
package com.cyteza.easytouchind.ui.invoices.models.requestModels

import com.google.gson.annotations.SerializedName

class WarehouseDetailsRequest {
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""
@SerializedName("ClientId")
    var clientId: String = ""
@SerializedName("WarehouseId")
    var warehouseId: String = ""
@SerializedName("ItemId")
    var itemId: String = ""
/**
 * PageMode is a String here, so any numeric mode must be sent as text.
 */
@SerializedName("PageMode")
    var pageMode: String = ""

}
