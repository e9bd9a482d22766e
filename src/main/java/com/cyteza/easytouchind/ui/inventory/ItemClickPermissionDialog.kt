/*
 * Fills an AlertDialog builder with the alert title and the str_permission_to_perform_action
 * message, both read through the RecyclerView's resources. It adds an OK button bound to
 * PermissionDialogPositiveClick, whose invoke body is empty.
 */
package com.cyteza.easytouchind.ui.inventory

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemClickPermissionDialog(private val view: RecyclerView, private val fragment: InventoryListFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(view.resources.getString(R.string.str_alert))
        builder.setMessage(view.resources.getString(R.string.str_permission_to_perform_action))
        val strOk = fragment.getString(R.string.str_ok)
        builder.positiveButton(strOk,PermissionDialogPositiveClick)
    }

}
