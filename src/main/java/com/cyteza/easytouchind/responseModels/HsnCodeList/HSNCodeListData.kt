/*
 * Wraps the entries Gson reads from the JSON array under the key HSNCodeList, in array order.
 */
package com.cyteza.easytouchind.responseModels.HsnCodeList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class HSNCodeListData(
    @SerializedName("HSNCodeList")
    val hsnCodeList: List<HSNCode>
) : BaseData , Serializable{
}
