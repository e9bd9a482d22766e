/*
 * Minimal JSON body of an id and an authentication code; neither field uses @Expose, and the class
 * is not Serializable.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.SerializedName

class MultipleThemeInvoice {
    @SerializedName("Id")
    var id = ""
    @SerializedName("AuthenticationCode")
    var authenticationCode = ""
}
