/*
 * Sets the failure message on a passed AlertDialog.Builder and attaches an OK button running
 * WarehouseDetailFailRetryAction, which fetches warehouse detail for itemId again.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseDetailFailDialog(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // Uses str_fail, where the connection dialogs use str_connection.
        alertDialog.setMessage(fragment.resources.getString(R.string.str_fail))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            WarehouseDetailFailRetryAction(fragment, itemId))
    }
}
