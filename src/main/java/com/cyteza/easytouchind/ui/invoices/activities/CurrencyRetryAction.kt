/*
 * Click handler that ignores its Int argument and asks the activity to re-request currency details
 * for projectId.
 */
package com.cyteza.easytouchind.ui.invoices.activities

internal class CurrencyRetryAction(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(dummy: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
