/*
 * Single shared Int callback with an empty body; the argument is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

internal object ItemDetailFailDismiss : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
