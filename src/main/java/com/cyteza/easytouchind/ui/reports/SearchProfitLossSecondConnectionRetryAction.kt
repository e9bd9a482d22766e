/*
 * Reruns searchProfitLoss with the stored isByFinancialPeriod flag, ignoring the Int argument p.
 */
package com.cyteza.easytouchind.ui.reports

class SearchProfitLossSecondConnectionRetryAction(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.searchProfitLoss(isByFinancialPeriod)
    }
}
