/*
 * Singleton OK handler for the calculation result dialog, and its invoke does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal object CalculationResultOkAction : (Int) -> Unit {
  override fun invoke(p1: Int) {
  }
}
