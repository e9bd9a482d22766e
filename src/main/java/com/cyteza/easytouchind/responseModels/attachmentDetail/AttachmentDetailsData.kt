/*
 * Gson maps the Data object of an attachment-list response to this holder: the attachment entries
 * and a site name.
 */
package com.cyteza.easytouchind.responseModels.attachmentDetail

import com.google.gson.annotations.SerializedName

data class AttachmentDetailsData(
    @SerializedName("AttachmentList")
    val attachmentList: List<AttachmentList>,
    @SerializedName("SiteName")
    val siteName: String
)
