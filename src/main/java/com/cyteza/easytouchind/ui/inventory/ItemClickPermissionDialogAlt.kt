/*
 * Builds the same title, message and OK button as ItemClickPermissionDialog. The only difference
 * is that OK is bound to PermissionDialogOkClick, which is also an empty action.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemClickPermissionDialogAlt(private val view: RecyclerView, private val fragment: InventoryListFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(view.resources.getString(R.string.str_alert))
        builder.setMessage(view.resources.getString(R.string.str_permission_to_perform_action))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk,PermissionDialogOkClick)
    }
}
