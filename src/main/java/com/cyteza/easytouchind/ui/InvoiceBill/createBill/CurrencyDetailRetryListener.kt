/*
 * Button callback that calls the activity's callCreateInvoiceBill, ignoring the index.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class CurrencyDetailRetryListener(private val activity: CreateBillActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callCreateInvoiceBill()
    }
}
