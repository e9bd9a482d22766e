/*
 * Callable that shows the progress indicator on the fragment's activity, throwing if the fragment
 * has no activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showProgress

internal class CallDeleteQuotesPoShowProgress(
    private val fragment: QuotesPoListingFragment
) : () -> Unit {
    override fun invoke() {
        showProgress(fragment.activity!!)
    }
}
