/*
 * Click handler with the same body as FinancialPeriodConnectionRetry: it ignores which and calls
 * getFinancialPeriodDate with financialId.
 */
package com.cyteza.easytouchind.ui.reports

internal class FinancialPeriodConnectionRetryAlt(private val activity: BalanceActivity, private val financialId: String) : (Int) -> Unit {
    override fun invoke(which: Int) = activity.getFinancialPeriodDate(financialId)
}
