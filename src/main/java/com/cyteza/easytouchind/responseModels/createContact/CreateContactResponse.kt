/*
 * Create-contact call envelope: success flag, message and the CreateContactData payload.
 */
package com.cyteza.easytouchind.responseModels.createContact

import com.google.gson.annotations.SerializedName

data class CreateContactResponse(
    @SerializedName("Data")
    val data: CreateContactData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
