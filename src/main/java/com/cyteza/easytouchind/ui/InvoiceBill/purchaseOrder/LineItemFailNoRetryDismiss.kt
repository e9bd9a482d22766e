package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

// Button action that does nothing beyond closing the dialog.
object LineItemFailNoRetryDismiss : (Int) -> Unit {
    /**
     * Stateless, so one shared instance serves every dialog using it.
     */
    override fun invoke(p1: Int) {}
}
