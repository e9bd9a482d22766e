/*
 * Button action for ReportFailDialog that calls BalanceActivity.getReportData.
 */
package com.cyteza.easytouchind.ui.reports

internal class ReportFailRetry(private val activity: BalanceActivity) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.getReportData()
    }
}
