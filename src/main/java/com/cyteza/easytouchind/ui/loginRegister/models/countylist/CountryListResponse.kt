/*
 * Gson model of a country list reply: the entries, a success status and a message.
 */
package com.cyteza.easytouchind.ui.loginRegister.models.countylist

import com.google.gson.annotations.SerializedName

data class CountryListResponse(
        @SerializedName("Data")
        val data: List<Data>,
        @SerializedName("IsSuccess")
        val isSuccess: Boolean,
        val Message: String
)
