/*
 * One receipt entry as sent by the server; ids are Ints, while UploadDate and Path stay raw
 * strings with no parsing here, and data-class equality compares all seven fields.
 */
package com.cyteza.easytouchind.ui.receipts.responseModels.receiptList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class Record(
    @SerializedName("ClientId")
    var clientId: Int,
    @SerializedName("Description")
    var description: String,
    @SerializedName("FileId")
    var fileId: Int,
    @SerializedName("FileName")
    var fileName: String,
    @SerializedName("Path")
    var path: String,
    @SerializedName("UploadDate")
    var uploadDate: String,
    @SerializedName("UserId")
    var userId: Int
): Serializable, BaseData
