package com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById

import com.cyteza.easytouchind.base.BaseData
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel

/**
 * Every property has a default, so the class can be built without arguments.
 */
class ItemDetails:BaseData {
    val AccountName: String = ""
    var AccountNameId: Int? = 0
    val BarCodeTypeId: String? = null
    val BatchNo: Any? = null
    val BatchNoId: Any? = null
    /**
     * The lists default to empty rather than null.
     */
    val BatchNoList: List<CommonModel> = emptyList()
    val CessRate: String = ""
    val ClsQty: Any? = null
    val Description: String = ""
    val HsnSacCode: String = ""
    val ExpiryDate: Any? = null
    val ExpiryMsg: Any? = null
    val InventoryAssetId: Int? = 0
    val IsAllowDuplicateSerialNumber: Boolean? = false
    val IsEnableBatchExpiry: Boolean? = false
    val IsEnableWarrantyPeriod: Boolean? = false
    val IsNagativeAllowQty: Boolean? = false
    val IsShowWarrantyMessage: Boolean? = false
    val IsTrackItem: Boolean? = false
    val IsVatMarginItem: Boolean? = false
    val ItemCategoryType: String = ""
    /**
     * ItemId and AccountNameId are the only vars, so they can be reassigned after construction.
     */
    var ItemId: Int? = 0
    val ListWarehouseByClientId: Any? = null
    /**
     * Quantity and UnitPrice are strings defaulting to empty, so they must be parsed before
     * arithmetic.
     */
    val Quantity: String = ""
    val SerialNo: Any? = null
    val SerialNoId: Any? = null
    val SerialNoList: List<CommonModel> = emptyList()
    val TaxRateId: Int? = 0
    val Unit: String = ""
    val UnitPrice: String = ""
    val WarehouseList: List<CommonModel> = emptyList()
    val WarrantyMessage: String = ""
    val classificationListItemGroups: Any? = null
    val ItemStockList:List<CommonModel> = emptyList()
    val ItemDiscount:String = ""
    val itemId: Int? @JvmName("itemId") get() = ItemId
    val unit: String @JvmName("unit") get() = this.Unit
    val barCodeTypeId: String? @JvmName("barCodeTypeId") get() = BarCodeTypeId
    val hsnSacCode: String @JvmName("hsnSacCode") get() = HsnSacCode
    val isEnableBatchExpiry: Boolean? get() = IsEnableBatchExpiry
    val unitPrice: String @JvmName("unitPrice") get() = UnitPrice
    val quantity: String @JvmName("quantity") get() = Quantity
    val cessRate: String @JvmName("cessRate") get() = CessRate
    val description: String @JvmName("description") get() = Description
    val itemCategoryType: String @JvmName("itemCategoryType") get() = ItemCategoryType
    val itemStockList: List<CommonModel> @JvmName("itemStockList") get() = ItemStockList
    val accountNameId: Int? @JvmName("accountNameId") get() = AccountNameId
    val taxRateId: Int? @JvmName("taxRateId") get() = TaxRateId
    val warehouseList: List<CommonModel> @JvmName("warehouseList") get() = WarehouseList
    val batchNoList: List<CommonModel> @JvmName("batchNoList") get() = BatchNoList
    val serialNoList: List<CommonModel> @JvmName("serialNoList") get() = SerialNoList
}
