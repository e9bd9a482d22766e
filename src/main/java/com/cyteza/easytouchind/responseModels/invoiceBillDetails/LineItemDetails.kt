/*
 * Holds one line item of an invoice or bill as Gson reads it from JSON, with each property filled
 * from the key named in its SerializedName annotation, so the Kotlin names can be changed freely
 * while the keys must match the server exactly. The class only carries data and has no behavior of
 * its own. Amounts, rates, quantities and dates arrive as strings, so callers must parse them
 * before doing any arithmetic or date handling.
 */
package com.cyteza.easytouchind.responseModels.invoiceBillDetails

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.base.BaseData
import java.io.Serializable

/**
 * Properties typed Any take whatever JSON shape arrives: Gson gives a map for an object, a list
 * for an array and a Double for a number. Because there are no defaults and no no-argument
 * constructor, Gson can build the object without running the constructor, so a key missing from
 * the JSON can leave a property declared as non-null holding null.
 */
data class LineItemDetails(
	@SerializedName("AccountName")
	val accountName: String,
	@SerializedName("AccountNameId")
	val accountNameId: Int,
	@SerializedName("BarcodeType")
	val barcodeType: Int,
	@SerializedName("BatchNo")
	val batchNo: String,
	@SerializedName("BatchNoId")
	val batchNoId: Any,
	@SerializedName("BatchNoList")
	val batchNoList: Any,
	@SerializedName("CessAmount")
	val cessAmount: String,
	@SerializedName("CessRate")
	val cessRate: String,
	@SerializedName("ClasssificationItemGroupList")
	val classsificationItemGroupList: Any,
	@SerializedName("ClsQty")
	val clsQty: Any,
	@SerializedName("Description")
	val description: String,
	@SerializedName("Discount")
	val discount: String,
	@SerializedName("DiscountPercentage")
	val discountPercentage: String,
	@SerializedName("ExpiryDate")
	val expiryDate: String,
	@SerializedName("ExpiryMsg")
	val expiryMsg: Any,
	@SerializedName("FkClassificationGroupId")
	val fkClassificationGroupId: Any,
	@SerializedName("HSNCode")
	val hSNCode: String,
	@SerializedName("ITCType")
	val iTCType: Int,
	@SerializedName("IndexId")
	val indexId: Int,
	@SerializedName("IsEnableBatchExpiry")
	val isEnableBatchExpiry: Boolean,
	@SerializedName("IsEnableWarrantyPeriod")
	val isEnableWarrantyPeriod: Boolean,
	@SerializedName("IsShowNetVatAmount")
	val isShowNetVatAmount: Boolean,
	@SerializedName("ItemId")
	val itemId: Int,
	@SerializedName("ItemName")
	val itemName: String,
	@SerializedName("ListWarehouseByClientId")
	val listWarehouseByClientId: Any,
	@SerializedName("ManufacturingDate")
	val manufacturingDate: String,
	@SerializedName("NetAmount")
	val netAmount: String,
	@SerializedName("ProjectExpencesNumber")
	val projectExpencesNumber: String,
	@SerializedName("Quantity")
	val quantity: String,
	@SerializedName("SerialNo")
	val serialNo: String,
	@SerializedName("SerialNoId")
	val serialNoId: Any,
	@SerializedName("SerialNoList")
	val serialNoList: Any,
	@SerializedName("TaxAmount")
	val taxAmount: String,
	@SerializedName("TaxRateId")
	val taxRateId: Int,
	@SerializedName("TimeTrackingId")
	val timeTrackingId: Int,
	@SerializedName("TotalAmount")
	val totalAmount: String,
	@SerializedName("TrackingId1")
	val trackingId1: Int,
	@SerializedName("TrackingId2")
	val trackingId2: Int,
	@SerializedName("TrackingName1")
	val trackingName1: Any,
	@SerializedName("TrackingName2")
	val trackingName2: Any,
	@SerializedName("Unit")
	val unit: String,
	@SerializedName("UnitPrice")
	val unitPrice: String,
	@SerializedName("WarehouseId")
	val warehouseId: Int,
	@SerializedName("WarehouseName")
	val warehouseName: String,
	@SerializedName("ItemCategoryType")
	val itemCategoryType: String,
	@SerializedName("FreeQTY")
	val freeQTY: String

) : BaseData, Serializable
