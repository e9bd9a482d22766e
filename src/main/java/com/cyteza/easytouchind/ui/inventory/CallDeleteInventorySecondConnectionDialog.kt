/*
 * Fills an AlertDialog.Builder with the connection message for a delete attempt and an OK button
 * whose block calls callDeleteInventory once more with the item id and position held in the
 * fields.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CallDeleteInventorySecondConnectionDialog(
    private val fragment: InventoryListFragment,
    private val itemId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.resources.getString(R.string.str_connection))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            fragment.callDeleteInventory(itemId, position)
        }
    }
}
