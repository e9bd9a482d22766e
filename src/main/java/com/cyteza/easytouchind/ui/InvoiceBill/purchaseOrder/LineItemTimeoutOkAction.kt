/*
 * Singleton OK handler with an empty body, so its position argument is never used.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

object LineItemTimeoutOkAction : (Int) -> Unit {
    override fun invoke(position: Int) {}
}
