/*
 * Fills an AlertDialog.Builder with the timeout message for a delete call and an OK button whose
 * block repeats callDeleteInventory with the stored item id and list position.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CallDeleteInventoryTimeoutDialog(
    private val fragment: InventoryListFragment,
    private val itemId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.resources.getString(R.string.str_timeout))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            fragment.callDeleteInventory(itemId, position)
        }
    }
}
