package com.cyteza.easytouchind.ui.InvoiceBill.createBill

class ProjectCurrencyConnectionRetry (private val activity:CreateBillActivity,
                                      private val projectId:String
): (Int) -> Unit {
    /**
     * The button index p1 is ignored; every press retries the request.
     */
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
