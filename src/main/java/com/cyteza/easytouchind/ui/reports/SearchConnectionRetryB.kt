/*
 * SearchConnectionDialogB's OK action: reruns searchBalance with the same captured
 * isByFinancialPeriod flag.
 */
package com.cyteza.easytouchind.ui.reports

internal class SearchConnectionRetryB(private val activity: BalanceActivity, private val isByFinancialPeriod: Boolean)   :
    (Int) -> Unit {
    override fun invoke(which: Int) {
        activity.searchBalance(isByFinancialPeriod)
    }
}
