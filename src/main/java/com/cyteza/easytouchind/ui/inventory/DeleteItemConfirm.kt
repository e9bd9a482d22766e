/*
 * Confirm action for deleting an item. It passes the record's itemId as a string, plus its list
 * position, to callDeleteInventory.
 */
package com.cyteza.easytouchind.ui.inventory

import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord

class DeleteItemConfirm(private val fragment: InventoryListFragment,private val data: InventoryListRecord,private val position:Int) : (Int) -> Unit {
    /**
     * The Int argument is ignored.
     */
    override fun invoke(p1: Int) {
        fragment.callDeleteInventory(
            data.itemId.toString(),
            position
        )
    }
}
