/*
 * Gson-serialized request carrying FileId, AuthenticationCode and ClientId; fileId defaults to 0
 * and both strings to empty.
 */
package com.cyteza.easytouchind.ui.receipts.requestModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeleteReceiptRequest: Serializable {
    @SerializedName("FileId")
    var fileId: Int = 0

    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    @SerializedName("ClientId")
    var clientId: String = ""

}
