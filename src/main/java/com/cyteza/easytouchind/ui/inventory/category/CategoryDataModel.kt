/*
 * Extends GroupListModelNew with a child list that Gson reads from the JSON key Group.
 */
package com.cyteza.easytouchind.ui.inventory.category

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class CategoryDataModel: GroupListModelNew(), Serializable {
    @SerializedName("Group")
    val group: ArrayList<GroupListModelNew>? = null

}
