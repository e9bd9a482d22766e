/*
 * Retries the date change from the network alert by calling callChangeDateDetails(); the index
 * which is unused.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ChangeDateNetworkRetryClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }

}
