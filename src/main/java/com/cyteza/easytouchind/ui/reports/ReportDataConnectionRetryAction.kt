/*
 * Button action that reruns getReportData on the given activity and ignores the Int argument.
 */
package com.cyteza.easytouchind.ui.reports

class ReportDataConnectionRetryAction(private val activity : ProfitLossActivity) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.getReportData()
    }
}
