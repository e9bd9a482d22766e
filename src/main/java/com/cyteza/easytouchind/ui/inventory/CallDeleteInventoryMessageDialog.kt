/*
 * Fills an AlertDialog.Builder with the message text carried by a BaseResponseModel and an OK
 * button labelled from the fragment's strings.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.base.BaseResponseModel
import com.cyteza.easytouchind.utils.positiveButton

class CallDeleteInventoryMessageDialog(private val model: BaseResponseModel, private val fragment: InventoryListFragment)
    : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setMessage(model.message)
        // The block is empty, so pressing OK starts no follow-up call.
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {
        }
    }

}
