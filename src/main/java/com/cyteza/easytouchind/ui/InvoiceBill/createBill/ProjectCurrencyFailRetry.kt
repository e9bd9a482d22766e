/*
 * Requests project currency details again for the stored project id and ignores the integer
 * argument.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ProjectCurrencyFailRetry (private val activity:CreateBillActivity,
                                private val projectId:String
): (Int) -> Unit {
    override fun invoke(p1: Int) {
         activity.callProjectCurrencyDetails(projectId)
    }
}
