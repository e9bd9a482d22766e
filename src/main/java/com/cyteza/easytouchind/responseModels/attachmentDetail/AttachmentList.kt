/*
 * Describes one attachment entry that Gson reads from the AttachmentList array; it carries a file
 * id, name, date, paths and a URL.
 */
package com.cyteza.easytouchind.responseModels.attachmentDetail

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

/**
 * Serializable lets an entry be stored in a Bundle. There are no default values, so Gson fills
 * fields by reflection, and a missing key leaves a non-null field null. Each SerializedName key
 * must match the JSON exactly, including its case.
 */
data class AttachmentList(
    @SerializedName("ControllerName")
    val controllerName: String,
    @SerializedName("DocumentDate")
    val documentDate: String,
    @SerializedName("FileId")
    val fileId: Int,
    @SerializedName("FileName")
    val fileName: String,
    @SerializedName("imgPath")
    val imgPath: String,
    @SerializedName("pathExtension")
    val pathExtension: String,
    @SerializedName("targetId")
    val targetId: String,
    @SerializedName("URL")
    val url: String
): Serializable, BaseData
