/*
 * Ends CreatePurchaseOrderActivity when OK is pressed on the connection alert.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CreatePoConnectionOkClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.finish()
    }

}
