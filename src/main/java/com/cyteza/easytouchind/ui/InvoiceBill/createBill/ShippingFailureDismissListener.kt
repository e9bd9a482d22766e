package com.cyteza.easytouchind.ui.InvoiceBill.createBill

/**
 * This object holds no state, so every dismiss-only dialog shares one instance.
 */
internal object ShippingFailureDismissListener : (Int) -> Unit {
    override fun invoke(which: Int) {
        // Nothing to do; the dialog just closes.
    }

}
