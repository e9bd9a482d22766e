/*
 * Sets up an alert titled with the alert string that shows the permission-to-perform-action
 * message, plus an OK button whose empty handler leaves only closing the alert.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpPermissionDialog(val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        showDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {

        }
    }

}
