/*
 * Picks a loader by page number: page 1 gets the activity-wide progress, and any other page number
 * gets the fragment's bottom progress.
 */
package com.cyteza.easytouchind.ui.quotesPo

import com.cyteza.easytouchind.utils.showProgress

internal class QuotesPoShowProgressAction(
    private val pageNo: Int,
    private val fragment: QuotesPoListingFragment
) : Function0<Unit> {
    override operator fun invoke() {
        if (this.pageNo == 1) showProgress(this.fragment.activity!!)
        else this.fragment.showBottomProgress()
    }
}
