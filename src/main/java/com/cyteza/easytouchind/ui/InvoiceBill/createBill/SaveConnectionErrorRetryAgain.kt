/*
 * Submits the invoice bill again through the activity and ignores the integer argument.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class SaveConnectionErrorRetryAgain (private val activity:CreateBillActivity): (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callCreateInvoiceBill()
    }
}
