package com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation

import com.cyteza.easytouchind.base.BaseData

import java.io.Serializable

/**
 * Amounts, rates and quantities are held as strings (UnitPrice "0.00", Quantity "1.0"), so they
 * must be parsed before any arithmetic.
 */
class LineItemDetail : Serializable, BaseData {
    var AccountName: String = ""
    var AccountNameId: Int? = 0
    var BarcodeType: String? = ""
    var BatchNo: String? = null
    /**
     * Declared val, so Kotlin code cannot reassign these; they keep their defaults unless set
     * reflectively.
     */
    val BatchNoId: Any? = null
    val BatchNoList: Any? = null
    var CessAmount: String = ""
    var CessRate: String = ""
    val ClasssificationItemGroupList: Any? = null
    val ClsQty: Any? = null
    var Description: String? = ""
    val Discount: String = ""
    var DiscountPercentage: String = "0.00"
    var ExpiryDate: String? = null
    val ExpiryMsg: Any? = null
    val FkClassificationGroupId: Any? = null
    var HSNCode: String? = ""
    var IndexId: Int = 0
    var IsEnableBatchExpiry: Boolean? = false
    val IsEnableWarrantyPeriod: Boolean = false
    val IsSalesChallan: Boolean = false
    val IsShowNetVatAmount: Boolean = false
    val ItemCategoryType: String = ""
    var ItemId: Int? = 0
    var ItemName: String? = ""
    var ITCType: Int = 0
    val ListWarehouseByClientId: Any? = null
    var ManufacturingDate: String? = null
    val NetAmount: String = ""
    val ProjectExpencesNumber: String = ""
    /**
     * Defaults to one unit, so a newly built line is never zero-quantity.
     */
    var Quantity: String? = "1.0"
    var SerialNo: String? = null
    val SerialNoId: Any? = null
    val SerialNoList: Any? = null
    val TaxAmount: String = ""
    var TaxRateId: Int? = 0
    val TimeTrackingId: Int? = 0
    val TotalAmount: String = ""
    var TrackingId1: Int? = 0
    var TrackingId2: Int? = 0
    var TrackingName1: String? = ""
    var TrackingName2: String? = ""
    var Unit: String? = ""
    var UnitPrice: String? = "0.00"
    var WarehouseId: Int? = 0
    val IsTrackItem: Boolean? = false
    var FkItemDetailId: String? = "0"
    var FreeQTY: String = ""

    /**
     * Only field with a lower-case name, unlike the capitalised data fields.
     */
    var isFromAllocate = false
}
