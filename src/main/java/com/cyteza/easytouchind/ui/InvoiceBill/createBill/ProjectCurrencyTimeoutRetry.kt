/*
 * Ignores its Int argument and calls callProjectCurrencyDetails again with the projectId it was
 * built with, just as ProjectCurrencyConnectionRetry does.
 */
package com.cyteza.easytouchind.ui.InvoiceBill.createBill

internal class ProjectCurrencyTimeoutRetry(
    private val activity: CreateBillActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) = activity.callProjectCurrencyDetails(projectId)
}
