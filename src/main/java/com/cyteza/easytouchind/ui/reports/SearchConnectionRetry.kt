/*
 * SearchConnectionDialog's OK action: reruns searchBalance with the isByFinancialPeriod value
 * captured at construction.
 */
package com.cyteza.easytouchind.ui.reports

internal class SearchConnectionRetry(
    private val activity: BalanceActivity,
    private val isByFinancialPeriod: Boolean
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.searchBalance(isByFinancialPeriod)
    }
}
