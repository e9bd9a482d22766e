/*
 * Sets up an alert that tells the user they lack permission for the action: a title, the
 * permission message and an OK button whose handler is empty, so OK just closes it.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpPermissionAltDialog(val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(showDialog: AlertDialog.Builder) {
        showDialog.setTitle(fragment.resources.getString(R.string.str_alert))
        showDialog.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        showDialog.positiveButton(fragment.getString(R.string.str_ok)) {

        }
    }

}
