package com.cyteza.easytouchind.ui.reports

/**
 * Repeats searchProfitLoss with the same isFromFiannace flag; p is ignored.
 */
class SearchProfitLossTimeoutRetryAction(private val activity : ProfitLossActivity, private val isFromFiannace: Boolean) : (Int) -> Unit{
    override fun invoke(p: Int) {
        activity.searchProfitLoss(isFromFiannace)
    }
}
