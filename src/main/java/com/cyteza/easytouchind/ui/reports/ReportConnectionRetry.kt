/*
 * Click handler that ignores which and calls activity.getReportData.
 */
package com.cyteza.easytouchind.ui.reports

internal class ReportConnectionRetry(private val activity: BalanceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) = activity.getReportData()
}
