/*
 * Items and their classifications (jobs 81 to 86): the item list, the item form's data, saving and
 * deleting items, the HSN/SAC code search and item attributes. A company's items are kept in
 * company.table<ItemDetails>("items") (the app's own item model, as SaveItem sends it; documents,
 * quotes and orders read the same records), its
 * attributes in company.table<CommonModel>("itemAttributes"). The form's fixed lists (units,
 * accounts, GST rates with their percentage, barcode types, periods, processes, categories) come
 * from item-masters.json, the HSN/SAC codes from hsn-codes.json.
 */
package server

import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.requestModels.CreateItemRequest
import com.cyteza.easytouchind.requestModels.DeleteInventoryItemRequest
import com.cyteza.easytouchind.requestModels.HSNCodeRequest
import com.cyteza.easytouchind.requestModels.InventoryListRequest
import com.cyteza.easytouchind.requestModels.SaveItemAttributeRequest
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCode
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCodeListData
import com.cyteza.easytouchind.responseModels.HsnCodeList.HSNCodeListResponse
import com.cyteza.easytouchind.responseModels.createItem.CreateItemResponse
import com.cyteza.easytouchind.responseModels.createItem.Data
import com.cyteza.easytouchind.responseModels.createItem.ItemDetails
import com.cyteza.easytouchind.responseModels.createItem.ItemDetailsData
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListData
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListResponse
import com.cyteza.easytouchind.responseModels.inventoryList.Permission
import com.cyteza.easytouchind.responseModels.saveAttribute.SaveAttributeData
import com.cyteza.easytouchind.responseModels.saveAttribute.SaveAttributeResponse
import com.cyteza.easytouchind.responseModels.saveItem.SaveItemResponse
import com.cyteza.easytouchind.ui.bottomSheet.CommonModel
import com.google.gson.Gson
import java.io.File

class ItemRoutes(private val server: ApiServer) {
    class HsnCode(val heading: String, val code: String, val description: String)

    init {
        server.route("ItemList", ::itemList)
        server.route("CreateItem", ::createItem)
        server.route("SaveItem", ::saveItem)
        server.route("DeleteItem", ::deleteItem)
        server.route("HsnCodeDetail", ::hsnCodeDetail)
        server.route("SaveItemAttribute", ::saveItemAttribute)
    }

    companion object {
        private val hsnCodes by lazy { Gson().fromJson(File("stubs/server/hsn-codes.json").readText(), Array<HsnCode>::class.java) }

        /** A company's items, as SaveItem saved them. */
        fun items(company: Company) = company.table<ItemDetails>("items")

        fun attributes(company: Company) = company.table<CommonModel>("itemAttributes")

        /** The percentage of a GST rate of the form's TaxRateList (0 when there is no such rate). */
        fun gstRate(taxRateId: Int): Double = gstRates[taxRateId] ?: 0.0
    }

    /** Saves an item as SaveItem does (for tests that start with items); answers its id. */
    fun add(company: Company, name: String, configure: ItemDetails.() -> Unit = {}): Int {
        val item = newItem().apply { itemName = name; configure() }
        check(save(company, item).isSuccess)
        return item.itemId
    }

    /** A new item as the form starts it: classifications on, the first sales and purchase accounts. */
    private fun newItem() = ItemDetails().apply {
        isEnableClassification = true
        saleAccountId = itemMasters["SalesAccountList"].asJsonArray[0].asJsonObject["Value"].asInt
        purchaseAccountId = itemMasters["PurchaseAccountList"].asJsonArray[0].asJsonObject["Value"].asInt
    }

    /** One page of the company's items whose name holds the search text, newest first unless asked otherwise. */
    private fun itemList(body: String): InventoryListResponse {
        val request = server.parse<InventoryListRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val matching = items(company).toList().filter { it.itemName.contains(request.search.trim(), true) }
            .let { list -> if (request.sortColumnName.equals("ItemName", true)) list.sortedBy { it.itemName.lowercase() } else list.sortedBy { it.itemId } }
            .let { if (request.isAscendingOrder) it else it.reversed() }
        val pageSize = request.pageSize.toIntOrNull()?.takeIf { it > 0 } ?: matching.size.coerceAtLeast(1)
        val page = matching.drop((request.pageNumber.coerceAtLeast(1) - 1) * pageSize).take(pageSize)
        val records = page.map {
            InventoryListRecord(
                clientId = company.clientId, currentStock = "0", currentStockValue = "0.00", isStockManage = it.isTrackItem,
                itemDescription = it.description ?: "", itemId = it.itemId, itemImage = "", itemName = it.itemName
            )
        }
        val permission = Permission(add = true, approve = true, delete = true, export = true, update = true, view = true)
        return InventoryListResponse(InventoryListData(request.pageNumber, pageSize, permission, matching.size, records), true, "")
    }

    /** The item form's data: a new item (ItemId "") or a saved one, with the lists its pickers offer. */
    private fun createItem(body: String): CreateItemResponse {
        val request = server.parse<CreateItemRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        val details = if (request.itemId.isBlank()) newItem() else {
            val saved = items(company).firstOrNull { it.itemId.toString() == request.itemId }
                ?: return CreateItemResponse(null, false, "This item no longer exists.")
            server.gson.fromJson(server.gson.toJson(saved), ItemDetails::class.java)
        }
        val lists = itemMasters.deepCopy().apply { add("ListAttribute", server.gson.toJsonTree(attributes(company).toList())) }
        val data = Data().apply {
            gstReturnType = "Regular"
            taxName = "GST"
            itemDetails = details
            itemDetailsData = server.gson.fromJson(lists, ItemDetailsData::class.java)
        }
        return CreateItemResponse(data, true, "")
    }

    private fun saveItem(body: String): SaveItemResponse {
        val item = server.parse<ItemDetails>(body)
        return save(server.companyOf(item.authenticationCode), item)
    }

    /** Adds a new item (ItemId 0) or replaces a saved one; names are unique within a company. */
    private fun save(company: Company, item: ItemDetails): SaveItemResponse = synchronized(items(company)) {
        val items = items(company)
        item.authenticationCode = ""
        item.itemName = item.itemName.trim()
        if (item.itemName.isEmpty()) return SaveItemResponse(false, "Please enter the item name.")
        if (items.any { it.itemName.equals(item.itemName, true) && it.itemId != item.itemId }) {
            return SaveItemResponse(false, "An item named ${item.itemName} already exists.")
        }
        item.clientId = company.clientId
        if (item.itemId == 0) {
            item.itemId = server.nextId()
            items.add(item)
            return SaveItemResponse(true, "Item saved successfully.")
        }
        val index = items.indexOfFirst { it.itemId == item.itemId }
        if (index < 0) return SaveItemResponse(false, "This item no longer exists.")
        items[index] = item
        return SaveItemResponse(true, "Item updated successfully.")
    }

    private fun deleteItem(body: String): BaseResponseModel {
        val request = server.parse<DeleteInventoryItemRequest>(body)
        val company = server.companyOf(request.authenticationCode)
        return if (items(company).removeIf { it.itemId.toString() == request.itemId }) {
            BaseResponseModel(isSuccess = true, message = "Item deleted successfully.")
        } else {
            BaseResponseModel(isSuccess = false, message = "This item no longer exists.")
        }
    }

    /** HSN/SAC codes whose code or heading starts with the text, or whose description holds it. */
    private fun hsnCodeDetail(body: String): HSNCodeListResponse {
        val request = server.parse<HSNCodeRequest>(body)
        server.companyOf(request.authenticationCode)
        val text = request.hSNCode.trim()
        val found = hsnCodes.filter { it.code.startsWith(text) || it.heading.startsWith(text) || it.description.contains(text, true) }
        return HSNCodeListResponse(HSNCodeListData(found.map { HSNCode(hS8 = it.code, itcHS = it.heading) }), true, "")
    }

    /** Adds an attribute (classification) to the company's list; answers the new one. */
    private fun saveItemAttribute(body: String): SaveAttributeResponse {
        val request = server.parse<SaveItemAttributeRequest>(body)
        val attributes = attributes(server.companyOf(request.authenticationCode))
        val name = request.attributeName.trim()
        synchronized(attributes) {
            if (name.isEmpty()) return SaveAttributeResponse(SaveAttributeData(arrayListOf()), false, "Please enter the attribute name.")
            if (attributes.any { it.text.equals(name, true) }) {
                return SaveAttributeResponse(SaveAttributeData(arrayListOf()), false, "The attribute $name already exists.")
            }
            val attribute = CommonModel().apply { value = server.nextId().toString(); text = name }
            attributes.add(attribute)
            return SaveAttributeResponse(SaveAttributeData(arrayListOf(attribute)), true, "Attribute saved successfully.")
        }
    }
}
