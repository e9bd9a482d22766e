/*
 * Click handler that ignores the button index and calls callProjectCurrencyDetails again with the
 * projectId fixed at construction.
 */
package com.cyteza.easytouchind.ui.invoices.activities

class ProjectCurrencyRetryAction(
    private val activity: CreateInvoiceActivity,
    private val projectId: String
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
