/*
 * Reruns the line-item calculation with the stored isFrom flag and ignores the Int argument.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal class CalculationFailRetryAction(val fragment: AddLineItemInvoiceFragment, val isFrom: Boolean) : (Int) -> Unit {
  override fun invoke(p1: Int) {
    fragment.callInvoiceBillLineItemCalculationDetails(isFrom)
  }
}
