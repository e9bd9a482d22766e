/*
 * Button callback that finishes the bill activity, whichever index the click passes.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class CreateBillConnectionRetryFinishListener(private val activity: CreateBillActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
