/*
 * Button callback that finishes the bill activity; the index is ignored.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class CreateBillResponseFinishListener(private val activity: CreateBillActivity) :
    (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }
}
