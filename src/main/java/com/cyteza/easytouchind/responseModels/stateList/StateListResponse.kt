/*
 * State-list call result: success flag, message and the states as a CommonModel list.
 */
package com.cyteza.easytouchind.responseModels.stateList

import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.annotations.SerializedName

data class StateListResponse(
    @SerializedName("Data")
    val data: ArrayList<CommonModel>,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)
