/*
 * OK handler for the connection dialog that ignores which and reruns saveInvoiceBill with the
 * saved button type.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class SaveInvoiceBillRetryOnConnection(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.saveInvoiceBill(buttonType)
    }
}
