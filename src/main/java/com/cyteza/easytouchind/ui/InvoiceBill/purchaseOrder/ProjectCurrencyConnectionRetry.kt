/*
 * Repeats the activity's project currency request for the stored project id. The integer argument
 * is not used.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ProjectCurrencyConnectionRetry(
    private val activity: CreatePurchaseOrderActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }

}
