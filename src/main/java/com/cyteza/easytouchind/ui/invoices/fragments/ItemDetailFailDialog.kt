/*
 * Sets the failure message on a passed AlertDialog.Builder and attaches an OK button whose action,
 * ItemDetailFailRetryAction, fetches item detail for itemId again.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailFailDialog(
    private val fragment: AddLineItemInvoiceFragment,
    private val itemId: String
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(fragment.resources.getString(R.string.str_fail))
        // A fresh action is built on each invoke, capturing this fragment and itemId.
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            ItemDetailFailRetryAction(fragment, itemId))
    }
}
