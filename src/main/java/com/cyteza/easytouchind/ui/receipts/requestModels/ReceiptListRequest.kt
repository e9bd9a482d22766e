/*
 * Gson-serialized request holding only AuthenticationCode and ClientId, both empty strings until
 * the caller sets them.
 */
package com.cyteza.easytouchind.ui.receipts.requestModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReceiptListRequest: Serializable {

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    var clientId: String = ""

}
