/*
 * Ignores which and calls callCurrencyDetailById on the activity with the currencyId captured when
 * the dialog was built.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CurrencyDetailConnectionRetryListener (activity: CreateQuotesActivity, currencyId: String): (Int) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(which: Int) {
        activity.callCurrencyDetailById(currencyId)
    }

}
