/*
 * Fills an AlertDialog.Builder with the timeout message for a list request and an OK button whose
 * block calls getInventoryList again for the same pageNo.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class GetInventoryListTimeoutDialog(
    private val fragment: InventoryListFragment,
    private val pageNo: Int
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(fragment.resources.getString(R.string.str_timeout))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
            fragment.getInventoryList(pageNo)
        }
    }
}
