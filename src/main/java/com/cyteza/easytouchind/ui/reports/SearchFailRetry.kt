package com.cyteza.easytouchind.ui.reports

internal class SearchFailRetry(
    private val activity: BalanceActivity,
    private val isFromFiannace: Boolean
) : (Int) -> Unit {
    /**
     * Retries searchBalance, keeping the isFromFiannace value given to SearchFailDialog.
     */
    override fun invoke(which: Int) {
        activity.searchBalance(isFromFiannace)
    }
}
