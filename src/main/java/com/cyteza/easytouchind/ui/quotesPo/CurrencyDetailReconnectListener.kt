/*
 * Invokes callCurrencyDetailById with the currencyId given at construction, whatever value which
 * has.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CurrencyDetailReconnectListener (activity: CreateQuotesActivity, currencyId: String): (Int) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(which: Int) {
        activity.callCurrencyDetailById(currencyId)
    }

}
