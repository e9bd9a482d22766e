/*
 * Singleton OK handler for the item-detail result dialog, and its invoke does nothing.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal object ItemDetailResultOkAction : (Int) -> Unit {
  override fun invoke(p1: Int) {
  }
}
