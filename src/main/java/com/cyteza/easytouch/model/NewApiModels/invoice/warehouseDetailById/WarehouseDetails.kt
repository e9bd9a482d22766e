/*
 * A Gson model holding a warehouse's batch-number, serial-number and item-stock lists as
 * CommonModel entries, plus the Boolean read from the JSON key IsDisableStockLList.
 */
package com.cyteza.easytouch.model.NewApiModels.invoice.warehouseDetailById

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

data class WarehouseDetails(
    @SerializedName("BatchNoList")
    var batchNoList: List<CommonModel>,
    @SerializedName("SerialNoList")
    var serialNoList: List<CommonModel>,
    @SerializedName("ItemStockList")
    var itemStockList: List<CommonModel>,
    @SerializedName("IsDisableStockLList")
    var isDisableStockLList:Boolean
)
