package com.cyteza.easytouchind.ui.InvoiceBill.createBill

/**
 * A button handler that ignores its argument and takes no action.
 */
internal object WarehouseTimeoutDismiss : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
    }
}
