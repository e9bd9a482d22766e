/*
 * Carries one item's settings as a mutable bean that Gson maps to and from JSON under the exact
 * key in each @SerializedName. Every property has an initializer, so a fresh instance is already a
 * full payload, and keys missing from incoming JSON keep these defaults. Java serialization of the
 * object also needs each element of its classification list to be Serializable.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.responseModels.ListOfItemClassificationRequest

import java.io.Serializable

class ItemDetails : Serializable {
    @SerializedName("AuthenticationCode")
    var authenticationCode: String = ""

    /**
     * Starts at 1, not 0, and typeId below starts as the text "1", so a new item sends these
     * values unless they are changed.
     */
    @SerializedName("BarCodeTypeId")
    var barCodeTypeId: Int = 1

    @SerializedName("Barcode")
    var barcode: String? = ""

    /**
     * Defaults to a single space, not an empty string.
     */
    @SerializedName("BatchExpiryDate")
    var batchExpiryDate: String = " "

    @SerializedName("CategoryId")
    var categoryId: Int = 0

    @SerializedName("CategoryName")
    var categoryName: String = ""

    @SerializedName("CategoryTypeId")
    var categoryTypeId: Int = 0

    @SerializedName("ClassificationGroupId")
    var classificationGroupId: Int = 0

    @SerializedName("ClientId")
    var clientId: Int = 0

    @SerializedName("Description")
    var description: String? = ""

    @SerializedName("HSNCode")
    var hsnCode: String? = ""

    @SerializedName("InventoryAssetAccountId")
    var inventoryAssetAccountId: Int = 0

    @SerializedName("IsAllowClassification")
    var isAllowClassification: Boolean = false

    @SerializedName("IsAutoProduction")
    var isAutoProduction: Boolean = false

    @SerializedName("IsDuplicateSerialNumber")
    var isDuplicateSerialNumber: Boolean = false

    /**
     * Keys match case-sensitively, so this one must arrive as lowercase isEdit, unlike its
     * neighbours.
     */
    @SerializedName("isEdit")
    var isEdit: Boolean = false

    @SerializedName("IsEnableBatchExpiry")
    var isEnableBatchExpiry: Boolean = false

    @SerializedName("IsEnableClassification")
    var isEnableClassification: Boolean = false

    @SerializedName("IsEnableProcessMasterToggle")
    var isEnableProcessMasterToggle: Boolean = false

    @SerializedName("IsEnableSerialBatch")
    var isEnableSerialBatch: Boolean = false

    @SerializedName("IsEnableWarrantyPeriod")
    var isEnableWarrantyPeriod: Boolean = false

    @SerializedName("IsNagativeQty")
    var isNagativeQty: Boolean = false

    /**
     * This and the next two flags default to true, so a new item counts as a purchase, sale and
     * tracked item unless they are cleared.
     */
    @SerializedName("IsPurchaseItem")
    var isPurchaseItem: Boolean = true

    @SerializedName("IsSaleItem")
    var isSaleItem: Boolean = true

    @SerializedName("IsTrackItem")
    var isTrackItem: Boolean = true

    /**
     * An Int, not a Boolean, so it travels as a JSON number.
     */
    @SerializedName("IsUsed")
    var isUsed: Int = 0

    @SerializedName("ItemId")
    var itemId: Int = 0

    @SerializedName("ItemName")
    var itemName: String = ""

    /**
     * Starts empty so entries can be added without a null check.
     */
    @SerializedName("ListOfItemClassification")
    var listOfItemClassification: ArrayList<ListOfItemClassificationRequest> = ArrayList()

    @SerializedName("ManualCodeText")
    var manualCodeText: String? = ""

    @SerializedName("PeriodType")
    var periodType: Int = 0

    @SerializedName("PeriodValue")
    var periodValue: String = ""

    @SerializedName("ProcessId")
    var processId: Int = 0

    @SerializedName("PurchaseAccountId")
    var purchaseAccountId: Int = 0

    @SerializedName("PurchaseTaxRateId")
    var purchaseTaxRateId: Int = 0

    /**
     * Prices, the discount and the period value are held as text and travel as JSON strings.
     */
    @SerializedName("PurchaseUnitPrice")
    var purchaseUnitPrice: String = ""

    @SerializedName("SaleAccountId")
    var saleAccountId: Int = 0

    @SerializedName("SaleTaxRateId")
    var saleTaxRateId: Int = 0

    @SerializedName("SaleUnitPrice")
    var saleUnitPrice: String = ""

    @SerializedName("TypeId")
    var typeId: String = "1"

    @SerializedName("Unit")
    var unit: String? = ""

    @SerializedName("ItemDiscount")
    var itemDiscount: String = ""

    @SerializedName("SalesUOM")
    var salesUOM : String? = ""

    @SerializedName("PurchaseUOM")
    var purchaseUOM : String? = ""

    @SerializedName("MultiUnitQty")
    var multiUnitQty : String? = ""

    /**
     * Nullable, unlike the other flags, so it can hold null as well as true or false.
     */
    @SerializedName("IsEnableMultiUnit")
    var isEnableMultiUnit : Boolean? = false


}
