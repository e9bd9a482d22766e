/*
 * OK-button handler that ignores the button index and requests the quotes/PO list again for the
 * stored page and type.
 */
package com.cyteza.easytouchind.ui.quotesPo

internal class QuotesPoListTimeoutRetry(
    private val fragment: QuotesPoListingFragment,
    private val pageNo: Int,
    private val type: String
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        fragment.getQuotesPoList(pageNo, type)
    }

}
