/*
 * Holds a save reply whose defaults apply when Gson finds no matching key: success false and
 * message empty.
 */
package com.cyteza.easytouchind.responseModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SaveShiipingAddressResponse {
    @Expose
    @SerializedName("IsSuccess")
    var isSuccess:Boolean = false

    @Expose
    @SerializedName("Message")
    var message:String = ""

    /**
     * Declared nullable, so a JSON null for Data is stored as null.
     */
    @Expose
    @SerializedName("Data")
    var data:String? = ""
}
