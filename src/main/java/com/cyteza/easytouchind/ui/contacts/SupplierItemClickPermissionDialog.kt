/*
 * Fills an AlertDialog.Builder with an alert title, the permission-needed message and an OK button
 * whose action block is empty.
 */
package com.cyteza.easytouchind.ui.contacts

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

/** Shows a dialog when an item click lacks the required permission. */
class SupplierItemClickPermissionDialog(
    private val view: RecyclerView,
    private val fragment: SupplierListFragment
) : (AlertDialog.Builder) -> Unit {

    override fun invoke(builder: AlertDialog.Builder) {
        with(builder) {
            // The title and message are read from the RecyclerView's resources, while the button
            // label comes from the fragment.
            setTitle(view.resources.getString(R.string.str_alert))
            setMessage(view.resources.getString(R.string.str_permission_to_perform_action))
            positiveButton(fragment.getString(R.string.str_ok)) { }
        }
    }

}
