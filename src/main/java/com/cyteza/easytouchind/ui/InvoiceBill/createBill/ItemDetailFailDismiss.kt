/*
 * A button handler that ignores its argument and takes no action.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal object ItemDetailFailDismiss : Function1<Int, Unit> {

    override fun invoke(p1: Int) {
    }
}
