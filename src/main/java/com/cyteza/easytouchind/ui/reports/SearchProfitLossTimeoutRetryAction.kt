package com.cyteza.easytouchind.ui.reports

/**
 * Repeats searchProfitLoss with the same isByFinancialPeriod flag; p is ignored.
 */
class SearchProfitLossTimeoutRetryAction(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.searchProfitLoss(isByFinancialPeriod)
    }
}
