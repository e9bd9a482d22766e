/*
 * Gson parses the attachment-list JSON into this envelope: a success flag, a message and the Data
 * payload.
 */
package com.cyteza.easytouchind.responseModels.attachmentDetail

import com.google.gson.annotations.SerializedName

data class AttachmentListDetailsResponse(
    @SerializedName("Data")
    val `data`: AttachmentDetailsData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
