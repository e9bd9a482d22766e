/*
 * Ignores its Int argument and calls callProjectCurrencyDetails on the activity with the projectId
 * captured at construction.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ProjectCurrencyConnectionRetry(
    private val activity: CreateBillActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) = activity.callProjectCurrencyDetails(projectId)
}
