/*
 * Save-attribute call envelope; its data holds the attribute list, as CommonModel entries,
 * returned after saving.
 */
package com.cyteza.easytouchind.responseModels.saveAttribute

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.annotations.SerializedName

data class SaveAttributeResponse(
    @SerializedName("Data")
    val data: SaveAttributeData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)

data class SaveAttributeData(
    @SerializedName("AttributeList")
    val attributeList: ArrayList<CommonModel>
)
