/*
 * No-argument callback that hides the host activity's progress indicator. The fragment must be
 * attached, because activity is forced non-null.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

class QuotesPoDetailHideProgressAction(private val fragment: QuotesPoDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.hideProgress()
    }
}
