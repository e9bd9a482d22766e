/*
 * One code entry that Gson fills from the JSON keys HS8 and itcHS; it is BaseData and Java
 * Serializable.
 */
package com.cyteza.easytouchind.responseModels.HsnCodeList

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

data class HSNCode(
    @SerializedName("HS8")
    val hS8: String,
    @SerializedName("itcHS")
    val itcHS: String
) : BaseData , Serializable{
}
