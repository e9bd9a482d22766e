/*
 * Fills an AlertDialog.Builder with the connection message and an OK button that reruns the
 * line-item calculation with the same isFrom flag.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationConnectionErrorDialog(val fragment: AddLineItemInvoiceFragment, val isFrom: Boolean) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(fragment.resources.getString(R.string.str_connection))
    // isFrom is passed through unchanged, so the retry repeats the original request.
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationConnectionErrorRetryAction(fragment, isFrom))
  }
}
