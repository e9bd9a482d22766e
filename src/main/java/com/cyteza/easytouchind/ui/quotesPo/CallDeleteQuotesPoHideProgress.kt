/*
 * Callable that hides the progress indicator on the fragment's activity, throwing if the fragment
 * has no activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

internal class CallDeleteQuotesPoHideProgress(
    private val fragment: QuotesPoListingFragment
) : () -> Unit {
    override fun invoke() {
        hideProgress(fragment.activity!!)
    }
}
