/*
 * Fills an AlertDialog.Builder for a connection failure while deleting an inventory item, taking
 * the message and OK label from the fragment's strings.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CallDeleteInventoryConnectionDialog(
    private val fragment: InventoryListFragment,
    private val itemId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.resources.getString(R.string.str_connection))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            // Retries the delete with the same item id and list position given at construction.
            fragment.callDeleteInventory(itemId, position)
        }
    }
}
