/*
 * Handles OK on the failure alert by calling callChangeDateDetails() again; which is unused.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ChangeDateFailRetryClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }

}
