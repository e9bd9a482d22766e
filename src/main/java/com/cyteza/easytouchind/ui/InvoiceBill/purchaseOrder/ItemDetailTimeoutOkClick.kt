/*
 * Singleton OK handler for the item-detail timeout dialog, and invoking it does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object ItemDetailTimeoutOkClick : (Int)->Unit {
    override fun invoke(p1: Int) {}
}
