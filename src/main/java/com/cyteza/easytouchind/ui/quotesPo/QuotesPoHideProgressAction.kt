/*
 * Hides the loader that matches the page: page 1 hides the activity-wide progress, and any other
 * page number hides the fragment's bottom progress.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.hideProgress

internal class QuotesPoHideProgressAction(
    private val pageNo: Int,
    private val fragment: QuotesPoListingFragment
) : Function0<Unit> {
    override operator fun invoke() {
        if (this.pageNo == 1) hideProgress(this.fragment.activity!!)
        else this.fragment.hideBottomProgress()
    }
}
