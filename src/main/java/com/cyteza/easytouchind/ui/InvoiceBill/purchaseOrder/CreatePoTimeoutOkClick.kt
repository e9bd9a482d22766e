/*
 * Finishes CreatePurchaseOrderActivity when OK is pressed on the timeout alert.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CreatePoTimeoutOkClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.finish()
    }

}
