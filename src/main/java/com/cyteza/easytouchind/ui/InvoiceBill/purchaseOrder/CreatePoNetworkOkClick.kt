/*
 * Finishes CreatePurchaseOrderActivity when OK is pressed on the network alert.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class CreatePoNetworkOkClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.finish()
    }

}
