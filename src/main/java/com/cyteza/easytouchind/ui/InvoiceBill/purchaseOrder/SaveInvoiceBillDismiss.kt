/*
 * Button handler that ignores which button was pressed and does nothing.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

object SaveInvoiceBillDismiss : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
