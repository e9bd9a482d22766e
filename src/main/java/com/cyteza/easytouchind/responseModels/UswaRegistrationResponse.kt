/*
 * Holds a registration reply; Data and StatusCode have no annotation, so Gson matches them by
 * their exact field names.
 */
package com.cyteza.easytouchind.responseModels

import com.google.gson.annotations.SerializedName

data class UswaRegistrationResponse(
    val Data: String,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String,
    val StatusCode: Int
)
