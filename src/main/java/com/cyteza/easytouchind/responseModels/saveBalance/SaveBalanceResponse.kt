/*
 * Save-balance call envelope; its data holds a single ExcelUrl string from the server.
 */
package com.cyteza.easytouchind.responseModels.saveBalance

import com.google.gson.annotations.SerializedName

data class SaveBalanceResponse(
    @SerializedName("Data")
    val data: SaveBalanceData,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean,
    @SerializedName("Message")
    val message: String
)

data class SaveBalanceData(
    @SerializedName("ExcelUrl")
    val excelUrl: String
)
