/*
 * Fills an AlertDialog.Builder with the fragment's failure message and an OK button whose block
 * calls callDeleteInventory again with the stored item id and position.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class CallDeleteInventoryFailDialog(
    private val fragment: InventoryListFragment,
    private val itemId: String,
    private val position: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.resources.getString(R.string.str_fail))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            fragment.callDeleteInventory(itemId, position)
        }
    }
}
