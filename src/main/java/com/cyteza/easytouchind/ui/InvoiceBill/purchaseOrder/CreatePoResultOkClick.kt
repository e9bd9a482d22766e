/*
 * Finishes CreatePurchaseOrderActivity once the user acknowledges the creation result.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CreatePoResultOkClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.finish()
    }
}
