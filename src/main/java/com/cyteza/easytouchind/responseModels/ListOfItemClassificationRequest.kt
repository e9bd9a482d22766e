/*
 * Carries only the attribute id and option string of a classification, under the same JSON keys,
 * AttributeId and MultipleOptionstr, as ListOfItemClassification.
 */
package com.cyteza.easytouchind.responseModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

@Keep
class ListOfItemClassificationRequest:Serializable, BaseData {
    @SerializedName("AttributeId")
    var attributeId:String = ""
    @SerializedName("MultipleOptionstr")
    var multipleOptionstr:String = ""
}
