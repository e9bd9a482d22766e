/*
 * Hides the activity's progress indicator and throws NullPointerException if the fragment has no
 * activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

class HideQuotePoProgress(private val fragment: QuotesPoDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
