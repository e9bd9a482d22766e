/*
 * Builds the same content as ItemDetailConnectionDialog: the connection message, and an OK button
 * wired to ItemDetailConnectionRetryAction for itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailConnectionRetryDialog(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // The resource lookups need the fragment to be attached when invoke runs.
        alertDialog.setMessage(fragment.resources.getString(R.string.str_connection))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            ItemDetailConnectionRetryAction(fragment, itemId))
    }
}
