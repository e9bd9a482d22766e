/*
 * Ignores the Int it receives and asks the activity to load project currency details again for
 * projectId.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class ProjectCurrencySecondConnectionRetry(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
