package com.cyteza.easytouchind.ui.InvoiceBill.createBill

/**
 * Holds no state, so one shared object serves every CurrencyDetailDialog.
 */
object CurrencyDetailDismissListener : ((Int) -> Unit) {
    override fun invoke(p1: Int) {
        // Nothing to do; the dialog only closes.
    }
}
