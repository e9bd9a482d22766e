/*
 * Shows the message text from the calculation response in a dialog, with an OK button bound to an
 * action that does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.responseModels.invoiceBillLineItemCalculation.InvoiceBillLineItemCalculationResponse
import com.cyteza.easytouchind.utils.positiveButton

/**
 * The fragment is used only to look up the OK label, and response.message is shown exactly as
 * received.
 */
internal class CalculationResultDialog(val response: InvoiceBillLineItemCalculationResponse, val fragment: AddLineItemInvoiceFragment) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(response.message)
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationResultOkAction)
  }
}
