/*
 * Sets the timeout message on a passed AlertDialog.Builder with an OK button that runs the no-op
 * WarehouseDetailTimeoutDismissAction, so no retry is attached and no itemId is needed.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseDetailTimeoutDialog(
    private val fragment: AddLineItemInvoiceFragment
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(fragment.resources.getString(R.string.str_timeout))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            WarehouseDetailTimeoutDismissAction
        )
    }
}
