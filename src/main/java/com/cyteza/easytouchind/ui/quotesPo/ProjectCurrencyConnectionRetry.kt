/*
 * Ignores its Int argument and runs the activity's project currency request again for the stored
 * projectId.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class ProjectCurrencyConnectionRetry(
    private val activity: CreateQuotesActivity,
    private val projectId: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.callProjectCurrencyDetails(projectId)
    }
}
