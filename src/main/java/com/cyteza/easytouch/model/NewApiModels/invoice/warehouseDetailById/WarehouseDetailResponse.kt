/*
 * A Gson model for a warehouse-detail reply, holding a success flag, a message and the payload
 * under Data.
 */
package com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById

import com.google.gson.annotations.SerializedName

data class WarehouseDetailResponse(
    @SerializedName("Data")
    var `data`: Data,
    @SerializedName("IsSuccess")
    var isSuccess: Boolean,
    @SerializedName("Message")
    var message: String
)
