/*
 * Prepares a permission alert on the given builder: it sets the alert title, the
 * permission-to-perform-action message and an OK button with an empty handler, so OK only closes
 * it.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class SetListenerPermissionDialog(val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        showDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {

        }
    }

}
