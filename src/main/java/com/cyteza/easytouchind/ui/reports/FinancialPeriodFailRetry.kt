/*
 * Click handler that ignores which and calls activity.getFinancialPeriodDate with the stored
 * financialId.
 */
package com.cyteza.easytouchind.ui.reports

internal class FinancialPeriodFailRetry(private val activity: BalanceActivity, private val financialId: String) : (Int) -> Unit {
    override fun invoke(which: Int) = activity.getFinancialPeriodDate(financialId)
}
