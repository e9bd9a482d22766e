/*
 * A Gson model that wraps the warehouse details under the JSON key WarehouseDetails.
 */
package com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("WarehouseDetails")
    var warehouseDetails: WarehouseDetails
)
