/*
 * OK handler for the failure dialog that ignores which and calls saveInvoiceBill again with
 * buttonType.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class SaveInvoiceBillRetryOnFailure(private val activity: CreatePurchaseOrderActivity, private val buttonType: String) :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.saveInvoiceBill(buttonType)
    }
}
