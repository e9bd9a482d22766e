/*
 * Models one classification attribute that Gson maps from JSON and that can be used as BaseData.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

class ListOfItemClassification : Serializable, BaseData {
    @SerializedName("AttributeId")
    var attributeId: String = ""

    @SerializedName("AttributeName")
    var attributeName: String = ""

    @SerializedName("MultipleOptionstr")
    var multipleOptionstr: String = ""

    var multipleOptionsWithTag = arrayListOf<String>()
    var multipleOptionsTag = arrayListOf<String>()
}
