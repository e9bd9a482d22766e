/*
 * Fills an AlertDialog builder that asks whether to delete one inventory item. OK hands the record
 * and its position to DeleteItemConfirm, which starts the delete, and Cancel runs
 * DismissDialogAction.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.inventoryList.InventoryListRecord
import com.cyteza.easytouchind.utils.negativeButton
import com.cyteza.easytouchind.utils.positiveButton

class DeleteItemDialog(private val fragment: InventoryListFragment,private val data: InventoryListRecord,private val position: Int) : (AlertDialog.Builder) -> Unit{
    override fun invoke( builder: AlertDialog.Builder) {
        builder.setMessage(fragment.getString(R.string.popup_del_this_item))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk,DeleteItemConfirm(fragment, data, position))
        val strCancel = fragment.getString(R.string.str_cancel)
        // Cancel only dismisses the shared utils dialog, and no delete call is made.
        builder.negativeButton(strCancel,DismissDialogAction)
    }

}
