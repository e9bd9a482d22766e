/*
 * Sets the connection message on a passed AlertDialog.Builder and gives positiveButton an OK label
 * with a retry action bound to itemId.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailConnectionDialog(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        // Both strings are read through the fragment's resources, so the fragment must be attached
        // to a context when invoke runs.
        alertDialog.setMessage(fragment.resources.getString(R.string.str_connection))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            ItemDetailConnectionRetryAction(fragment, itemId))
    }
}
