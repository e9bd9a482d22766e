/*
 * Zero-argument callback that hides the fragment activity's progress indicator; activity!! throws
 * if the fragment is detached.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

internal class QuotesPoDetailFragmentCallDeleteQuotePoHideProgress(
    private val fragment: QuotesPoDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
