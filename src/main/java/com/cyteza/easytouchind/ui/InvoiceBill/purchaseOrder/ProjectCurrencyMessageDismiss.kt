package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

// Button action that does nothing beyond closing the dialog.
object ProjectCurrencyMessageDismiss : (Int) -> Unit {
    /**
     * Stateless, so one shared instance backs every message dialog.
     */
    override fun invoke(p1: Int) {}
}
