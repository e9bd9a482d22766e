/*
 * Retries the date-change request from the connection alert by calling
 * activity.callChangeDateDetails() again; the button index which is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ChangeDateConnectionRetryClick(private val activity: CreatePurchaseOrderActivity
) : ((Int) -> Unit){
    override fun invoke(which: Int) {
        activity.callChangeDateDetails()
    }

}
