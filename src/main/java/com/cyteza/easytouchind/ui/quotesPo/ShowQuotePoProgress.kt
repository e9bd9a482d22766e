/*
 * Shows the activity's progress indicator, which the result and error handlers hide again.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showProgress

class ShowQuotePoProgress(private val fragment: QuotesPoDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.showProgress()
    }
}
