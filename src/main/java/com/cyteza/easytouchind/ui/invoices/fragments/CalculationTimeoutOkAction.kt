/*
 * Stateless OK handler for the calculation timeout dialog, and its invoke does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal object CalculationTimeoutOkAction : (Int) -> Unit {
  override fun invoke(p1: Int) {
  }
}
