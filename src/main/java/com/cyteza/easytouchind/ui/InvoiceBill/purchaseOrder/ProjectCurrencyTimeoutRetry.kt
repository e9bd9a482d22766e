/*
 * Retry action after a timeout that repeats the activity's project currency request for the stored
 * project id, ignoring its integer argument.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.purchaseOrder

class ProjectCurrencyTimeoutRetry(
    private val activity: CreatePurchaseOrderActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }

}
