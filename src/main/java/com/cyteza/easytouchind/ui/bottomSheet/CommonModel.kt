/*
 * Holds one selectable option that Gson maps from the JSON keys Selected, Value, Group, Disabled
 * and Text. It is Serializable and typed as BaseData so generic adapters can carry it.
 */
package com.cyteza.easytouchind.ui.bottomSheet

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

class CommonModel : Serializable, BaseData {
    @SerializedName("Selected")
    var selected: Boolean = false

    @SerializedName("Value")
    var value: String = ""

    @SerializedName("Group")
    var group: Any? = null

    @SerializedName("Disabled")
    var disabled: Boolean = false

    @SerializedName("Text")
    var text: String = ""
}
