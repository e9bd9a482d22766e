/*
 * SearchTimeoutDialog's OK action: reruns searchBalance with the isByFinancialPeriod flag it was
 * given.
 */
package com.cyteza.easytouchind.ui.reports

internal class SearchTimeoutRetry(
    private val activity: BalanceActivity,
    private val isByFinancialPeriod: Boolean
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.searchBalance(isByFinancialPeriod)
    }
}
