package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Every property has a default, so the class can be built without arguments.
 */
class ItemDetails:BaseData {
    val AccountName: String = ""
    @SerializedName("AccountNameId")
    var accountNameId: Int? = 0
    @SerializedName("BarCodeTypeId")
    val barCodeTypeId: String? = null
    val BatchNo: Any? = null
    val BatchNoId: Any? = null
    /**
     * The lists default to empty rather than null.
     */
    @SerializedName("BatchNoList")
    val batchNoList: List<CommonModel> = emptyList()
    @SerializedName("CessRate")
    val cessRate: String = ""
    val ClsQty: Any? = null
    @SerializedName("Description")
    val description: String = ""
    @SerializedName("HsnSacCode")
    val hsnSacCode: String = ""
    val ExpiryDate: Any? = null
    val ExpiryMsg: Any? = null
    val InventoryAssetId: Int? = 0
    val IsAllowDuplicateSerialNumber: Boolean? = false
    val IsEnableBatchExpiry: Boolean? = false
    val IsEnableWarrantyPeriod: Boolean? = false
    val IsNagativeAllowQty: Boolean? = false
    val IsShowWarrantyMessage: Boolean? = false
    @SerializedName("IsTrackItem")
    val isTrackItem: Boolean? = false
    val IsVatMarginItem: Boolean? = false
    @SerializedName("ItemCategoryType")
    val itemCategoryType: String = ""
    /**
     * ItemId and AccountNameId are the only vars, so they can be reassigned after construction.
     */
    @SerializedName("ItemId")
    var itemId: Int? = 0
    val ListWarehouseByClientId: Any? = null
    /**
     * Quantity and UnitPrice are strings defaulting to empty, so they must be parsed before
     * arithmetic.
     */
    @SerializedName("Quantity")
    val quantity: String = ""
    val SerialNo: Any? = null
    val SerialNoId: Any? = null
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
    val WarrantyMessage: String = ""
    val classificationListItemGroups: Any? = null
    val ItemStockList:List<CommonModel> = emptyList()
    @SerializedName("ItemDiscount")
    val itemDiscount:String = ""
}
