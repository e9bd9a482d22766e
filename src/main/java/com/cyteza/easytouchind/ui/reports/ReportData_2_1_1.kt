/*
 * Click handler that retries loading the report data.
 */
package com.cyteza.easytouchind.ui.reports

class ReportData_2_1_1(private val activity: ProfitLossActivity): (Int) -> Unit {
    /**
     * Ignores index and calls getReportData on the activity.
     */
    override fun invoke(index: Int) {
        activity.getReportData()
    }
}
