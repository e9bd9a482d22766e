/*
 * Click handler that retries the financial period date request.
 */
package com.cyteza.easytouchind.ui.reports

class FinancialPeriodDate_2_3_1(
    private val activity: ProfitLossActivity,
    private val financialId: String
): (Int) -> Unit {
    /**
     * Ignores p1 and calls getFinancialPeriodDate with the id it was built with.
     */
    override fun invoke(p1: Int) {
        activity.getFinancialPeriodDate(financialId)
    }
}
