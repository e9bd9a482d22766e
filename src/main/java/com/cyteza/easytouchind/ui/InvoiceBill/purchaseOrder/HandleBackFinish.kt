/*
 * Closes the purchase-order screen when invoked; the integer argument is not used.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class HandleBackFinish(
    private val activity: CreatePurchaseOrderActivity
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }

}
