package com.cyteza.easytouchind.ui.reports

/**
 * Reruns the report load, the same call as ReportFailRetry.
 */
internal class ReportConnectionRetry(private val activity: BalanceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.getReportData()
    }
}
