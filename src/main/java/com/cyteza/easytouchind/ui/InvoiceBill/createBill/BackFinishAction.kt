/*
 * Finishes the bill creation screen and ignores the integer it receives.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class BackFinishAction (private val activity:CreateBillActivity
): (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.finish()
    }

}
