/*
 * Fills a dialog builder with the failure message and an OK button that reruns the line-item
 * calculation with the given isFrom flag, so pressing OK retries.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationFailDialog(val fragment: AddLineItemInvoiceFragment, val isFrom: Boolean) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(fragment.resources.getString(R.string.str_fail))
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationFailRetryAction(fragment, isFrom))
  }
}
