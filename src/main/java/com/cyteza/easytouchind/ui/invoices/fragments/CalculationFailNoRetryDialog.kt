/*
 * Shows the same failure message as CalculationFailDialog, but its OK button is bound to an action
 * that does nothing, so pressing OK starts no new calculation.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationFailNoRetryDialog(val fragment: AddLineItemInvoiceFragment) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(fragment.resources.getString(R.string.str_fail))
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationFailOkAction)
  }
}
