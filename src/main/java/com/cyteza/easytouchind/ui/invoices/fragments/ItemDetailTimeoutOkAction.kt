/*
 * Stateless OK handler for the item-detail timeout dialog, and its invoke does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal object ItemDetailTimeoutOkAction : (Int) -> Unit {
  override fun invoke(p1: Int) {
  }
}
