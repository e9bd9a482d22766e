/*
 * Describes one page of an inventory listing: paging, sort column and direction, search text and
 * credentials. Gson serializes all of them under their annotated keys.
 */
package com.cyteza.easytouchind.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class InventoryListRequest : Serializable {


    //IsAscendingOrder
    //PageNumber
    //AuthenticationCode
    //ClientId
    //PageSize
    //SortColumnName
    //Search


    @SerializedName("IsAscendingOrder")
    @Expose
    var isAscendingOrder : Boolean = false

    @SerializedName("PageNumber")
    @Expose
    var pageNumber : Int = 0

    @SerializedName("AuthenticationCode")
    @Expose
    var authenticationCode = ""

    @SerializedName("ClientId")
    @Expose
    var clientId: String = ""

    /**
     * PageSize is a String while PageNumber is an Int, so pageNumber = 2 and pageSize = "20"
     * serialize as "PageNumber":2 and "PageSize":"20".
     */
    @SerializedName("PageSize")
    @Expose
    var pageSize = ""


    @SerializedName("SortColumnName")
    @Expose
    var sortColumnName = ""

    @SerializedName("Search")
    @Expose
    var search = ""


}
