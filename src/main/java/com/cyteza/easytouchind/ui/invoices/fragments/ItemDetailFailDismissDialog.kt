/*
 * Sets the failure message on a passed AlertDialog.Builder with an OK button that runs the no-op
 * ItemDetailFailDismissAction, so unlike ItemDetailFailDialog no retry follows.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog
import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

class ItemDetailFailDismissDialog(private val fragment: AddLineItemInvoiceFragment
) : (AlertDialog.Builder)-> Unit {
    override fun invoke(alertDialog: AlertDialog.Builder) {
        alertDialog.setMessage(fragment.resources.getString(R.string.str_fail))
        alertDialog.positiveButton(
            fragment.getString(R.string.str_ok),
            ItemDetailFailDismissAction
        )
    }
}
