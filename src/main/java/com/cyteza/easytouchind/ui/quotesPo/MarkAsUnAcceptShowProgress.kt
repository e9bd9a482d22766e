/*
 * Shows the progress indicator for mark-as-unaccept; throws if the fragment has no activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showProgress

internal class MarkAsUnAcceptShowProgress(private val fragment: QuotesPoDetailFragment) : Function0<Unit> {
    override fun invoke() {
        showProgress(fragment.activity!!)
    }
}
