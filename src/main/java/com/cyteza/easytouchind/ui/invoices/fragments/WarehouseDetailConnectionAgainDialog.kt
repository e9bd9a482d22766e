/*
 * Sets the connection message on a passed AlertDialog.Builder and gives positiveButton an OK label
 * with WarehouseDetailConnectionAgainAction, which fetches warehouse detail for itemId again.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class WarehouseDetailConnectionAgainDialog(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // The resource lookups here need the fragment attached to a context.
        alertDialog.setMessage(fragment.resources.getString(R.string.str_connection))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            WarehouseDetailConnectionAgainAction(fragment, itemId))
    }
}
