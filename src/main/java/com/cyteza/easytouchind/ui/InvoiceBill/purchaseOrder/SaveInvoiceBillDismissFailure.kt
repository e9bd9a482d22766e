/*
 * No-op handler used as the OK action of the no-retry failure dialog.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

object SaveInvoiceBillDismissFailure : (Int) -> Unit {
    override fun invoke(which: Int) {}
}
