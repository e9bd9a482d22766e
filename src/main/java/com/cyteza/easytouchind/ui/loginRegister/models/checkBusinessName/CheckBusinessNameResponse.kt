/*
 * Gson model of the business-name check reply; the CompanyListData object is read into data, which
 * holds the result flag.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.checkBusinessName

import com.google.gson.annotations.SerializedName

data class CheckBusinessNameResponse(
    @SerializedName("CompanyListData")
    var data: Data,
    @SerializedName("IsSuccess")
    var isSuccess: Boolean,
    @SerializedName("Message")
    var message: String
)
