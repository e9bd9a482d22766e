/*
 * Request body asking for one item by id; itemId and pageMode are Ints that serialize as JSON
 * numbers, while the two credential fields go out as strings.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InvoiceBillItemDetailByIdRequest : Serializable {
    @SerializedName("ItemId")
    @Expose
    var itemId = 0

    @SerializedName("PageMode")
    @Expose
    var pageMode = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId = ""
}
