/*
 * Describes one invoice or bill item as Gson decodes it, with defaults that apply only when a key
 * is absent from the JSON. The class has a no-argument constructor, so these initializers run
 * before Gson fills fields by reflection. An explicit JSON null still overwrites them, even on
 * non-null types. Loosely typed Any? fields take whatever Gson's default object handling yields.
 * The CommonModel lists carry entries for batches, serial numbers, warehouses and stock.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.annotations.SerializedName

class ItemDetails:BaseData {
    @SerializedName("AccountName")
    val accountName: String = ""
    @SerializedName("AccountNameId")
    var accountNameId: Int? = 0
    @SerializedName("BarCodeTypeId")
    val barCodeTypeId: String? = null
    @SerializedName("BatchNo")
    val batchNo: Any? = null
    @SerializedName("BatchNoId")
    val batchNoId: Any? = null
    @SerializedName("BatchNoList")
    val batchNoList: List<CommonModel> = emptyList()
    @SerializedName("CessRate")
    val cessRate: String = ""
    @SerializedName("ClsQty")
    val clsQty: Any? = null
    @SerializedName("Description")
    val description: String = ""
    @SerializedName("HsnSacCode")
    val hsnSacCode: String = ""
    @SerializedName("ExpiryDate")
    val expiryDate: Any? = null
    @SerializedName("ExpiryMsg")
    val expiryMsg: Any? = null
    @SerializedName("InventoryAssetId")
    val inventoryAssetId: Int? = 0
    @SerializedName("IsAllowDuplicateSerialNumber")
    val isAllowDuplicateSerialNumber: Boolean? = false
    @SerializedName("IsEnableBatchExpiry")
    val isEnableBatchExpiry: Boolean? = false
    @SerializedName("IsEnableWarrantyPeriod")
    val isEnableWarrantyPeriod: Boolean? = false
    @SerializedName("IsNagativeAllowQty")
    val isNagativeAllowQty: Boolean? = false
    @SerializedName("IsShowWarrantyMessage")
    val isShowWarrantyMessage: Boolean? = false
    @SerializedName("IsTrackItem")
    val isTrackItem: Boolean? = false
    @SerializedName("IsVatMarginItem")
    val isVatMarginItem: Boolean? = false
    @SerializedName("ItemCategoryType")
    val itemCategoryType: String = ""
    /**
     * itemId and accountNameId are the only vars, so they can be reassigned after construction.
     */
    @SerializedName("ItemId")
    var itemId: Int? = 0
    @SerializedName("ListWarehouseByClientId")
    val listWarehouseByClientId: Any? = null
    /**
     * quantity and unitPrice are strings defaulting to empty, so they must be parsed before
     * arithmetic.
     */
    @SerializedName("Quantity")
    val quantity: String = ""
    @SerializedName("SerialNo")
    val serialNo: Any? = null
    @SerializedName("SerialNoId")
    val serialNoId: Any? = null
    @SerializedName("SerialNoList")
    val serialNoList: List<CommonModel> = emptyList()
    @SerializedName("TaxRateId")
    val taxRateId: Int? = 0
    @SerializedName("Unit")
    val unit: String = ""
    @SerializedName("UnitPrice")
    val unitPrice: String = ""
    @SerializedName("WarehouseList")
    val warehouseList: List<CommonModel> = emptyList()
    @SerializedName("WarrantyMessage")
    val warrantyMessage: String = ""
    val classificationListItemGroups: Any? = null
    @SerializedName("ItemStockList")
    val itemStockList:List<CommonModel> = emptyList()
    @SerializedName("ItemDiscount")
    val itemDiscount:String = ""
}
