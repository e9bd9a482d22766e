/*
 * Row model for the category list: Gson maps "Text" and "Value", and isCategory flags group header
 * rows.
 */
package com.cyteza.easytouchind.ui.inventory.category

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class GroupListModelNew : Serializable {
    @SerializedName("Text")
    open var text: String = ""
    @SerializedName("Value")
    open var value: String = ""
    var isCategory: Boolean = false
}
