/*
 * Dialog action that shows an alert-titled message about lacking permission for the action. Its OK
 * button is wired to an empty handler.
 */
package com.cyteza.easytouchind.ui.InvoiceBill

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class PopUpInvoiceOptionPermissionDialog(private val fragment: InvoiceBillListingFragment) : (AlertDialog.Builder) -> Unit {
    override fun invoke(builder: AlertDialog.Builder) {
        builder.setTitle(fragment.resources.getString(R.string.str_alert))
        // Unlike the locked and paid dialogs, this message takes no format arguments.
        builder.setMessage(fragment.resources.getString(R.string.str_permission_to_perform_action))
        builder.positiveButton(fragment.getString(R.string.str_ok),PopUpInvoiceOptionPermissionDialogOk)
    }

}
