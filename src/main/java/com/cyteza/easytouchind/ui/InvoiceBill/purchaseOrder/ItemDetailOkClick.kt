/*
 * Singleton OK handler for the item-detail message dialog whose invoke has no effect.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object ItemDetailOkClick : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
