/*
 * OK handler for the repeat connection dialog that reruns saveInvoiceBill with the same button
 * type and ignores which.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class SaveInvoiceBillRetryOnConnectionRepeat(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.saveInvoiceBill(buttonType)
    }
}
