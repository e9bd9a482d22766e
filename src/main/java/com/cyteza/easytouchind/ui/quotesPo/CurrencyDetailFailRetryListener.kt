/*
 * On any button press, calls callCurrencyDetailById on the stored activity with the stored
 * currencyId; which is unused.
 */
package com.cyteza.easytouchind.ui.quotesPo

class CurrencyDetailFailRetryListener (activity: CreateQuotesActivity, currencyId: String): (Int) -> Unit {

    private val activity = activity
    private val currencyId = currencyId

    override fun invoke(which: Int) {
        activity.callCurrencyDetailById(currencyId)
    }

}
