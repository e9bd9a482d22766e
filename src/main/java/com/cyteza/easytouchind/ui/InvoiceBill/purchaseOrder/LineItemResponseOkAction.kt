/*
 * Stateless OK handler whose invoke has an empty body and ignores position.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

object LineItemResponseOkAction : (Int) -> Unit {
    override fun invoke(position: Int) {}
}
