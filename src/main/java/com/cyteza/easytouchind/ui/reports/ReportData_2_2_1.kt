/*
 * Click handler that retries loading the report data.
 */
package com.cyteza.easytouchind.ui.reports

class ReportData_2_2_1(
    private val activity: ProfitLossActivity
): (Int) -> Unit {
    /**
     * Ignores p1 and calls the activity's getReportData again.
     */
    override fun invoke(p1: Int) {
        activity.getReportData()
    }
}
