package com.cyteza.easytouchind.ui.reports

internal class SearchFailRetry(
    private val activity: BalanceActivity,
    private val isByFinancialPeriod: Boolean
) : (Int) -> Unit {
    /**
     * Retries searchBalance, keeping the isByFinancialPeriod value given to SearchFailDialog.
     */
    override fun invoke(which: Int) {
        activity.searchBalance(isByFinancialPeriod)
    }
}
