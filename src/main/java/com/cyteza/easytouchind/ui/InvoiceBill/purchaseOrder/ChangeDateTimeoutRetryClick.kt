/*
 * Retries the date change after a timeout by calling callChangeDateDetails(); the index which is
 * ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ChangeDateTimeoutRetryClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }

}
