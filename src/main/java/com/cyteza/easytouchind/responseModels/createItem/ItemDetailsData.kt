/*
 * Receives lookup lists and attribute data from JSON. Gson fills every property from its key,
 * including the val lists and those with private setters, because it writes fields by reflection.
 * Any val list whose key is absent from the JSON stays empty.
 */
package com.cyteza.easytouchind.responseModels.createItem

import com.google.gson.annotations.SerializedName
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.cyteza.easytouchind.ui.inventory.category.CategoryDataModel

import java.io.Serializable

class ItemDetailsData : Serializable{
    /**
     * Kotlin code outside the class can only read this; its value is assigned by Gson.
     */
    @SerializedName("Attribute_Id")
    var attributeId: Int = 0
        private set

    @SerializedName("Attribute_Name")
    var attributeName: String = ""

    /**
     * Typed Any?, so Gson leaves this JSON as generic maps, lists, strings or numbers.
     */
    @SerializedName("ClassificationGroupList")
    var classificationGroupList: Any? = null
        private set

    @SerializedName("BarcodeList")
    val barcodeList: List<CommonModel> = emptyList()

    @SerializedName("InventoryAssetAccountList")
    var inventoryAssetAccountList: Any? = null
        private set

    @SerializedName("ItemCategoryList")
    val itemCategoryList: List<CategoryDataModel> = emptyList()

    @SerializedName("ListAttribute")
    val listAttribute: List<CommonModel> = emptyList()

    @SerializedName("Multiple_Option")
    var multipleOption: Any? = null
        private set

    /**
     * Unlike the other lists, this is a nullable var, so null must be handled.
     */
    @SerializedName("Multiple_Option_str")
    var multipleOptionStr: List<String>? = emptyList()

    @SerializedName("PeriodList")
    val periodList: List<Period> = emptyList()

    @SerializedName("ProcessMasterList")
    val processMasterList: List<CommonModel> = emptyList()

    @SerializedName("PurchaseAccountList")
    val purchaseAccountList: List<CommonModel> = emptyList()

    @SerializedName("SalesAccountList")
    val salesAccountList: List<CommonModel> = emptyList()

    @SerializedName("TaxRateList")
    val taxRateList: List<CommonModel> = emptyList()

    @SerializedName("TypeList")
    var typeList: TypeList? = null
        private set

    @SerializedName("UnitList")
    val unitList: List<CommonModel> = emptyList()
}
