/*
 * Calls callCurrencyDetailById on the activity with the currencyId it was built with; the which
 * index is ignored.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CurrencyDetailTimeoutRetryListener (activity: CreateQuotesActivity, currencyId: String): (Int) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(which: Int) {
        activity.callCurrencyDetailById(currencyId)
    }

}
