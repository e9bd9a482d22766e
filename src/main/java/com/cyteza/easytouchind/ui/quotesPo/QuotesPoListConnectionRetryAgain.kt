/*
 * OK-button handler that ignores the button index and calls getQuotesPoList again with the stored
 * page and type.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class QuotesPoListConnectionRetryAgain(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.getQuotesPoList(pageNo, type)
    }

}
