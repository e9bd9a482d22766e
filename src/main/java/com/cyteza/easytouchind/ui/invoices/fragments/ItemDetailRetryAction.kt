/*
 * Requests the item detail again for the stored itemId and ignores the Int argument.
 */
package com.cyteza.easytouchind.ui.invoices.fragments

internal class ItemDetailRetryAction(val fragment: AddLineItemInvoiceFragment, val itemId: String) : (Int) -> Unit {
  override fun invoke(p1: Int) {
    fragment.callItemDetailById(itemId)
  }
}
