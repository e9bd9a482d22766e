/*
 * Builds the permission-denied alert for item clicks. It reads the title and message through the
 * RecyclerView's resources and the OK label through the fragment. Its OK button uses a listener
 * that does nothing, so no action follows.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class ItemClickPermissionDialog(
    private val recyclerView: RecyclerView,
    private val fragment: CustomerListFragment
) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(recyclerView.resources.getString(R.string.str_alert))
        builder.setMessage(recyclerView.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(
            fragment.getString(R.string.str_ok),
            ItemClickPermissionNoopListener
        )
    }
}
