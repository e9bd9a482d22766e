/*
 * Retry handler for the timeout dialog: it drops its Int argument and requests project currency
 * details for projectId again.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class ProjectCurrencyTimeoutRetry(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
