/*
 * Pairs the contact-list page with the success flag and message from the same JSON object.
 */
package com.cyteza.easytouchind.responseModels.contactList

import com.google.gson.annotations.SerializedName

data class ContactListResponse(
    @SerializedName("Data") val data: ContactListData,
    @SerializedName("IsSuccess") val isSuccess: Boolean,
    @SerializedName("Message") val message: String
)
