/*
 * Button action that calls getReportData again on the activity and ignores p.
 */
package com.cyteza.easytouchind.ui.reports

class ReportDataFailRetryAction(private val activity : ProfitLossActivity) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.getReportData()
    }
}
