/*
 * Gson-mapped reply envelope holding a success flag, message and Data payload.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.addNewBusinessResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AddNewBusinessResponse : Serializable {
    /**
     * Stays uninitialized if the JSON lacks "Data"; reading it then throws.
     */
    @SerializedName("Data")
    lateinit var data: Data

    @SerializedName("IsSuccess")
    var isSuccess: Boolean = false

    @SerializedName("Message")
    lateinit var message: String
}
