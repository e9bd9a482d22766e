/*
 * OK handler for the failure dialog; it discards its Int and calls callProjectCurrencyDetails
 * again for projectId.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class ProjectCurrencyFailRetry(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
