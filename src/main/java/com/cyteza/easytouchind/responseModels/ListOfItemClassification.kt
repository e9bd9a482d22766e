/*
 * Describes one classification attribute as Gson reads it: a name, an id and a raw option string
 * under the JSON key MultipleOptionstr.
 */
package com.cyteza.easytouchind.responseModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

@Keep
class ListOfItemClassification:Serializable, BaseData {
    @SerializedName("AttributeName")
    var attributeName:String = ""
    @SerializedName("AttributeId")
    var attributeId:String = ""
    @SerializedName("MultipleOptionstr")
    var multipleOptionstr:String = ""
    var multipleOptionstrTag:ArrayList<String> = arrayListOf()
    var multipleOptionsWithTag:ArrayList<String> = arrayListOf()
}
