/*
 * One labelled row of the dashboard profit and loss list.
 */
package com.cyteza.easytouchind.responseModels.dashboard

import com.google.gson.annotations.SerializedName

data class ClientProfitLoss(
    @SerializedName("ColumnName")
    val columnName: String,
    @SerializedName("Value1")
    val value1: String
)
