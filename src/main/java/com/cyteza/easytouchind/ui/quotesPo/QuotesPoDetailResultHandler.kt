/*
 * Applies a quote/PO detail response to the fragment after hiding progress. On success it sets
 * listeners, stores the response, adjusts the tax and cess display, saves the currency preferences
 * and renders the data. On failure it shows QuotesPoDetailErrorDialog.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.responseModels.quotesPoDetail.QuotesPoDetailResponse
import com.cyteza.easytouchind.utils.hideProgress
import com.cyteza.easytouchind.utils.savePreferences
import com.cyteza.easytouchind.utils.savePreferencesBool
import com.cyteza.easytouchind.utils.showDialog

class QuotesPoDetailResultHandler(val fragment: QuotesPoDetailFragment) : (QuotesPoDetailResponse) -> Unit {
    override fun invoke(it: QuotesPoDetailResponse) {
        fragment.activity!!.hideProgress()
        if (it.isSuccess) {
            fragment.setListenerAfterCall()
            fragment.response = it
            fragment.showGSTOrGlobal(it.data.taxName)
            fragment.showCess(it.data.hideCess)
            // The symbol preference is written only when a symbol is present, so a null symbol
            // leaves any earlier saved value in place.
            if (it.data.multyCurrencyAmountDetails.currencySymbol != null) {
                fragment.activity!!.savePreferences(
                    "multi_currency_symbol",
                    it.data.multyCurrencyAmountDetails.currencySymbol
                )
            }
            fragment.activity!!.savePreferencesBool("type", it.data.isMultyCurrency)
            fragment.setData(it.data)
        } else {
            fragment.activity!!.showDialog { QuotesPoDetailErrorDialog(it, fragment)(this) }
        }
    }
}
