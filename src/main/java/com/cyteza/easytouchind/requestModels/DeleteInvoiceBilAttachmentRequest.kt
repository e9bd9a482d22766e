/*
 * Gson serializes this request for removing an attachment. It carries an integer mode, a client
 * id, a string id, an integer file id and an authentication code.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeleteInvoiceBilAttachmentRequest : Serializable {

    @SerializedName("Mode")
    @Expose
    var mode: Int = 0

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    @SerializedName("Id")
    @Expose
    var id: String = ""

    /**
     * FileId is sent as a JSON number, while Id beside it is sent as a string.
     */
    @SerializedName("FileId")
    @Expose
    var fileId: Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode: String = ""

}
