/*
 * OK handler for the timeout dialog that discards which and sends saveInvoiceBill again with the
 * stored button type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class SaveInvoiceBillRetryOnTimeout(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.saveInvoiceBill(buttonType)
    }
}
