/*
 * Shows the message from an item-detail-by-id response in a dialog whose OK button runs an action
 * that does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillItemDetailById.InvoiceBillItemDetailByIdResponse
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The fragment supplies only the OK label, so nothing is requested again from this dialog.
 */
internal class ItemDetailResultDialog(val response: InvoiceBillItemDetailByIdResponse, val fragment: AddLineItemInvoiceFragment) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(response.message)
    it.positiveButton(fragment.getString(R.string.str_ok),ItemDetailResultOkAction)
  }
}
