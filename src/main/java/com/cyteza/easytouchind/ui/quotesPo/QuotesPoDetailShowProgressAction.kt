/*
 * No-argument callback that shows the host activity's progress indicator. It is the counterpart of
 * QuotesPoDetailHideProgressAction.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showProgress

class QuotesPoDetailShowProgressAction(private val fragment: QuotesPoDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity!!.showProgress()
    }
}
