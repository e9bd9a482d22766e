/*
 * Hides the progress indicator for mark-as-unaccept; throws if the fragment has no activity.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

internal class MarkAsUnAcceptHideProgress(private val fragment: QuotesPoDetailFragment) : Function0<Unit> {
    override fun invoke() {
        hideProgress(fragment.activity!!)
    }
}
