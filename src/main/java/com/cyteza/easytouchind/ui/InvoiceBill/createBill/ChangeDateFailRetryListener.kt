/*
 * Button callback that calls the activity's callChangeDateDetails each time, ignoring the index.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ChangeDateFailRetryListener(private val activity: CreateBillActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callChangeDateDetails()
    }
}
