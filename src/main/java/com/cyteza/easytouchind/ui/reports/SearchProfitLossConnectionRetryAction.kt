/*
 * Calls searchProfitLoss again with the stored isByFinancialPeriod value and ignores p.
 */
package com.cyteza.easytouchind.ui.reports

class SearchProfitLossConnectionRetryAction(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.searchProfitLoss(isByFinancialPeriod)
    }
}
