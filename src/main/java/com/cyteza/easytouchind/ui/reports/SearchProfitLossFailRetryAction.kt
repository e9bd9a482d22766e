/*
 * Retries searchProfitLoss on the activity with the captured isByFinancialPeriod flag; p is
 * ignored.
 */
package com.cyteza.easytouchind.ui.reports

class SearchProfitLossFailRetryAction(private val activity : ProfitLossActivity, private val isByFinancialPeriod: Boolean) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.searchProfitLoss(isByFinancialPeriod)
    }
}
