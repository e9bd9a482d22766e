/*
 * Holds one invoice or bill line item as Gson maps it to and from JSON. Annotated fields use the
 * capitalised key in @SerializedName, while unannotated fields use their own names as keys. Every
 * property has an initialiser, so the class gets a no-argument constructor, and any key missing
 * from the JSON keeps its default. Amounts, rates and quantities are kept as strings rather than
 * numbers. Implementing Serializable lets instances pass through Java serialization.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.google.gson.annotations.SerializedName

import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

class LineItemDetail : Serializable, BaseData {
    @SerializedName("AccountName")
    var accountName: String = ""
    @SerializedName("AccountNameId")
    var accountNameId: Int? = 0
    @SerializedName("BarcodeType")
    var barcodeType: String? = ""
    @SerializedName("BatchNo")
    var batchNo: String? = null
    val BatchNoId: Any? = null
    val BatchNoList: Any? = null
    @SerializedName("CessAmount")
    var cessAmount: String = ""
    @SerializedName("CessRate")
    var cessRate: String = ""
    val ClasssificationItemGroupList: Any? = null
    val ClsQty: Any? = null
    @SerializedName("Description")
    var description: String? = ""
    val Discount: String = ""
    @SerializedName("DiscountPercentage")
    var discountPercentage: String = "0.00"
    @SerializedName("ExpiryDate")
    var expiryDate: String? = null
    val ExpiryMsg: Any? = null
    val FkClassificationGroupId: Any? = null
    @SerializedName("HSNCode")
    var hSNCode: String? = ""
    @SerializedName("IndexId")
    var indexId: Int = 0
    @SerializedName("IsEnableBatchExpiry")
    var isEnableBatchExpiry: Boolean? = false
    val IsEnableWarrantyPeriod: Boolean = false
    val IsSalesChallan: Boolean = false
    val IsShowNetVatAmount: Boolean = false
    @SerializedName("ItemCategoryType")
    val itemCategoryType: String = ""
    @SerializedName("ItemId")
    var itemId: Int? = 0
    @SerializedName("ItemName")
    var itemName: String? = ""
    @SerializedName("ITCType")
    var itcType: Int = 0
    val ListWarehouseByClientId: Any? = null
    @SerializedName("ManufacturingDate")
    var manufacturingDate: String? = null
    val NetAmount: String = ""
    val ProjectExpencesNumber: String = ""
    /**
     * Defaults to "1.0", as unitPrice does to "0.00", so a line read without these keys still
     * holds numeric text.
     */
    @SerializedName("Quantity")
    var quantity: String? = "1.0"
    @SerializedName("SerialNo")
    var serialNo: String? = null
    val SerialNoId: Any? = null
    val SerialNoList: Any? = null
    @SerializedName("TaxAmount")
    val taxAmount: String = ""
    @SerializedName("TaxRateId")
    var taxRateId: Int? = 0
    val TimeTrackingId: Int? = 0
    @SerializedName("TotalAmount")
    val totalAmount: String = ""
    @SerializedName("TrackingId1")
    var trackingId1: Int? = 0
    @SerializedName("TrackingId2")
    var trackingId2: Int? = 0
    @SerializedName("TrackingName1")
    var trackingName1: String? = ""
    @SerializedName("TrackingName2")
    var trackingName2: String? = ""
    @SerializedName("Unit")
    var unit: String? = ""
    @SerializedName("UnitPrice")
    var unitPrice: String? = "0.00"
    @SerializedName("WarehouseId")
    var warehouseId: Int? = 0
    val IsTrackItem: Boolean? = false
    @SerializedName("FkItemDetailId")
    var fkItemDetailId: String? = "0"
    @SerializedName("FreeQTY")
    var freeQTY: String = ""

    var isFromAllocate = false
}
