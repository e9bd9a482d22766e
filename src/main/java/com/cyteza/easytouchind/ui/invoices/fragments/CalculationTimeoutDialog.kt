/*
 * Fills a dialog builder with the timeout message and an OK button bound to an action that does
 * nothing, so a timed-out calculation is not retried from here.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

import androidx.appcompat.app.AlertDialog

import com.cyteza.easytouchind.R
import com.cyteza.easytouchind.utils.positiveButton

internal class CalculationTimeoutDialog(val fragment: AddLineItemInvoiceFragment) : (AlertDialog.Builder) -> Unit {
  override fun invoke(it: AlertDialog.Builder) {
    it.setMessage(fragment.resources.getString(R.string.str_timeout))
    it.positiveButton(fragment.getString(R.string.str_ok),CalculationTimeoutOkAction)
  }
}
