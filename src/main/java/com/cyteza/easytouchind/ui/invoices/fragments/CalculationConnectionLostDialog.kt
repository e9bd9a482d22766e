/*
 * Builds the same dialog content as CalculationConnectionErrorDialog: the connection message and
 * an OK button that reruns the calculation with the same isFrom flag.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationConnectionLostDialog(val fragment: AddLineItemInvoiceFragment, val isFrom: Boolean) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(fragment.resources.getString(R.string.str_connection))
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationConnectionLostRetryAction(fragment, isFrom))
  }
}
