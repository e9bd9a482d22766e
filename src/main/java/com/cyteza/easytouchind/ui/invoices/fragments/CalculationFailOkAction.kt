/*
 * Stateless singleton OK handler whose invoke does nothing with its Int argument.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal object CalculationFailOkAction : (Int) -> Unit {
  override fun invoke(p1: Int) {
  }
}
